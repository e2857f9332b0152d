/*
 * Puts the text on the clipboard as a plain-text clip labelled "text", replacing whatever the
 * clipboard held.
 */
package com.zq.common.tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Copies text to the system clipboard. */
public class Clipboard {

	public static void copy(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
