/*
 * Passes each size change of this layout, after the superclass has handled it, to one optional
 * listener. The first layout also reports, with oldw and oldh as 0.
 */
package com.zq.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** RelativeLayout that reports its size changes, e.g. when the soft keyboard opens or closes. */
public class ResizeRelativeLayout extends RelativeLayout {
	private OnResizeListener onResizeListener;

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		onResizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Nothing is reported while no listener is set.
		if (onResizeListener != null)
			onResizeListener.OnResize(w, h, oldw, oldh);
	}
}
