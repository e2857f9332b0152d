/*
 * Both helpers get the input method manager from the activity's system services; one flips the
 * keyboard's state, the other closes it for one view's window.
 */
package com.zq.common.other;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public class KeyboardUtils {

	public static void showOrHidentKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard when it is hidden and hides it when it is shown; HIDE_NOT_ALWAYS
		// keeps it up if it was forced open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void hidentKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token tells the manager which window's keyboard to close.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
