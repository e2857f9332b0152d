package com.zq.controls.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Vertical wheel of whole numbers (min..max with a label) that the user drags to pick one. */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldIndex, int newIndex);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int minValue, maxValue;
	private int current;
	private String label = "";
	private float offset, lastY;
	private OnWheelChangedListener listener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setRange(int min, int max) {
		minValue = min;
		maxValue = max;
		if (current > max - min)
			setCurrentItem(max - min);
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTextSize(int px) {
		paint.setTextSize(px);
		requestLayout();
	}

	public void setOnChangedListener(OnWheelChangedListener listener) {
		this.listener = listener;
	}

	/** Index from 0 (= min). */
	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int index) {
		index = Math.max(0, Math.min(index, maxValue - minValue));
		int old = current;
		current = index;
		invalidate();
		if (old != index && listener != null)
			listener.onChanged(this, old, index);
	}

	private float itemHeight() {
		return paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = (int) paint.measureText(maxValue + label) + getPaddingLeft() + getPaddingRight();
		int h = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float itemHeight = itemHeight();
		float centerY = getHeight() / 2f;
		paint.setColor(Color.GRAY);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		float baseline = centerY - (paint.descent() + paint.ascent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = current + i;
			if (index < 0 || index > maxValue - minValue)
				continue;
			float y = baseline + i * itemHeight + offset;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText((minValue + index) + label, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float itemHeight = itemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			int index = current;
			while (offset > itemHeight / 2 && index > 0) {
				index--;
				offset -= itemHeight;
			}
			while (offset < -itemHeight / 2 && index < maxValue - minValue) {
				index++;
				offset += itemHeight;
			}
			offset = Math.max(-itemHeight / 2, Math.min(offset, itemHeight / 2));
			setCurrentItem(index);
			break;
		default:
			offset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
