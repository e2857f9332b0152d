/*
 * Keeps a ScrollView from jumping to a focused child. The view takes focus before its descendants
 * and claims focus on every touch, and returning false lets the touch still scroll.
 */
package com.zq.android_framework.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 控件工具
 */
public class ControlUtils {

	/** 不让 ScrollView 因内部列表取得焦点而自动滚到底部 */
	public static void disableAutoScrollToBottom(ScrollView scrollView) {
		scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});
	}
}
