package com.zq.controls.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/** Bars sharing the view's width, separation apart, with corners rounded by radius. */
public class RectFlowIndicator extends FlowIndicator {
	private final RectF rect = new RectF();

	public RectFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = Math.max((int) (2 * radius), (int) (3 * getResources().getDisplayMetrics().density));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (count == 0)
			return;
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float barWidth = (width - (count - 1) * separation) / count;
		for (int i = 0; i < count; i++) {
			float left = getPaddingLeft() + i * (barWidth + separation);
			rect.set(left, getPaddingTop(), left + barWidth, getHeight() - getPaddingBottom());
			canvas.drawRoundRect(rect, radius, radius, i == current ? activePaint : inactivePaint);
		}
	}
}
