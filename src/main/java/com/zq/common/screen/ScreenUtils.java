/*
 * Reads every size from the context's display metrics; the conversions round to the nearest whole
 * unit.
 */
package com.zq.common.screen;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size and unit conversions. */
public class ScreenUtils {

	/** {width, height} of the screen in pixels. */
	public static int[] getScreenRect(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 9 dp at density 1.5 is 13.5, which gives
		// 14.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2sp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
