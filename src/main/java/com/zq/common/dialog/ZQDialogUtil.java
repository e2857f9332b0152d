/*
 * Two message dialogs built on MyAlertDialog: one whose single button closes both the dialog and
 * the given activity, and one that offers the system wireless settings or a plain dismissal.
 */
package com.zq.common.dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zq.common.update.MyAlertDialog;

/** Ready-made message dialogs. */
public class ZQDialogUtil {

	/** Shows the message; its button closes the activity. */
	public static void ShowDialogAndFinish(final Activity activity, String msg) {
		final MyAlertDialog dialog = new MyAlertDialog(activity);
		// Not cancelable, so the back key cannot dismiss it and leave the activity open; the
		// button is the only way out.
		dialog.setCancelable(false);
		dialog.setMessage(msg);
		dialog.setNegativeButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
	}

	/** Tells that no data came back and offers the network settings. */
	public static void DataNullAndCheckNetDialog(final Activity activity) {
		final MyAlertDialog dialog = new MyAlertDialog(activity);
		dialog.setMessage("获取数据失败，请检查网络连接");
		dialog.setPositiveButton("设置网络", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The settings screen opens on top of this activity, which stays open underneath.
				activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		dialog.setNegativeButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
