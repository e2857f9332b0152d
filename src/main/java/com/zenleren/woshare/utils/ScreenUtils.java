/*
 * Converts density-independent pixels to whole device pixels for the current screen.
 */
package com.zenleren.woshare.utils;

import android.content.Context;

/** Unit conversions. */
public class ScreenUtils {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds positive values: 10dp at density 1.5 is 15.5, which
		// gives 15.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
