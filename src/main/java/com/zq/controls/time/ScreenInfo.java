package com.zq.controls.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Size of the screen an activity runs on. */
public class ScreenInfo {
	private final int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}
