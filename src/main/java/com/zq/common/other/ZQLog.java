/*
 * Writes each message at info level under one tag; a null message prints as "null".
 */
package com.zq.common.other;

import android.util.Log;

/** The library's debug log. */
public class ZQLog {
	private static final String TAG = "ZQLog";

	public static void Print(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
