package com.zq.controls.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** A row of dots, centred, separation apart (centre to centre). */
public class CircleFlowIndicator extends FlowIndicator {

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (2 * radius + Math.max(count - 1, 0) * separation) + getPaddingLeft() + getPaddingRight() + 2;
		int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom() + 2;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = 2 * radius + Math.max(count - 1, 0) * separation;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++)
			canvas.drawCircle(left + i * separation, cy, radius, i == current ? activePaint : inactivePaint);
	}
}
