package com.zq.common.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Converts sizes drawn for a design width into pixels of this screen. */
public class DisplayUtil {

	public static int dip2px(Context context, float dp) {
		return ScreenUtils.dip2px(context, dp);
	}

	/** px on a screen designWidth wide, scaled to this screen's width. */
	public static int ToTruePx(Context context, int px, int designWidth) {
		return px * ScreenUtils.getScreenRect(context)[0] / designWidth;
	}

	/** Sets the view's height to px of the design width, scaled to this screen. */
	public static int ToTruePx(Context context, View view, int px, int designWidth) {
		int height = ToTruePx(context, px, designWidth);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		lp.height = height;
		view.setLayoutParams(lp);
		return height;
	}
}
