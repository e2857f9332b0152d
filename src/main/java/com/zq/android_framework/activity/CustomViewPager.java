/*
 * ViewPager that can ignore all touch input, so pages change only from code while paging is off.
 */
package com.zq.android_framework.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager whose swiping can be switched off. */
public class CustomViewPager extends ViewPager {
	private boolean enabled = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled, it returns false without passing the event on, so the pager neither
		// scrolls nor consumes the touch.
		return enabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Not intercepting lets child views still receive their touches while paging is off.
		return enabled && super.onInterceptTouchEvent(event);
	}
}
