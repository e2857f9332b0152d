/*
 * Wraps the platform toast so a caller may also pass a duration in milliseconds: makeText maps it
 * to a platform length, and show cancels the toast after that time. The static field last keeps
 * the newest toast for setGravity.
 */
package com.zq.common.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Toast helper: LENGTH_SHORT/LENGTH_LONG or a duration in milliseconds. */
public class Toast {
	public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
	public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;
	private static final int LONG_MILLIS = 3500;
	private static android.widget.Toast last;

	private final android.widget.Toast toast;
	private final int millis;

	private Toast(android.widget.Toast toast, int millis) {
		this.toast = toast;
		this.millis = millis;
	}

	public static void ToastMessage(Context context, String msg) {
		makeText(context, msg, LENGTH_SHORT).show();
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		// Platform lengths are 0 and 1, so any larger value counts as milliseconds: 2000 gives
		// LENGTH_SHORT and a cancel after 2000 ms, and 5000 gives LENGTH_LONG and a cancel after
		// 5000 ms.
		boolean inMillis = duration > LENGTH_LONG;
		int length = !inMillis ? duration : (duration >= LONG_MILLIS ? LENGTH_LONG : LENGTH_SHORT);
		last = android.widget.Toast.makeText(context, text, length);
		return new Toast(last, inMillis ? duration : 0);
	}

	/** Places the toast made last. */
	public static void setGravity(int gravity, int xOffset, int yOffset) {
		if (last != null)
			last.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		toast.show();
		// Zero for platform lengths, so those toasts end on their own.
		if (millis > 0) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.cancel();
				}
			}, millis);
		}
	}
}
