package com.zq.controls.viewflow;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Page marks under a ViewFlow: one per real page, the current one in the active colour. */
public abstract class FlowIndicator extends View {
	protected final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected float separation, radius;
	protected int count, current;

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetSeparationAndRadius(float separation, float radius) {
		this.separation = separation;
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	/** A type of 1 fills the mark, 0 draws its outline. */
	public void initColors(int activeColor, int inactiveColor, int activeType, int inactiveType) {
		activePaint.setColor(activeColor);
		activePaint.setStyle(activeType == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
		inactivePaint.setColor(inactiveColor);
		inactivePaint.setStyle(inactiveType == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
		invalidate();
	}

	/** Called by the ViewFlow with its number of real pages and the page shown. */
	void onSwitched(int count, int current) {
		boolean resize = count != this.count;
		this.count = count;
		this.current = current;
		if (resize)
			requestLayout();
		invalidate();
	}
}
