/*
 * Logs the active network's type with the app's version code, once at init and again on each
 * connectivity broadcast. A single receiver on the application context serves the whole process;
 * later init calls only replace the version code and log once more.
 */
package com.zq.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

/** Watches the network state for the app (logged with the app version the API feedback is tied to). */
public class MobileNetService {
	private static final String TAG = "MobileNetService";
	private static BroadcastReceiver receiver;
	private static int versionCode;

	public static synchronized void init(Context context, int appVersionCode) {
		versionCode = appVersionCode;
		final Context app = context.getApplicationContext();
		update(app);
		// The receiver from an earlier call is kept, so each broadcast is logged once.
		if (receiver != null)
			return;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				update(app);
			}
		};
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// From API 33 the receiver is registered as not exported, so other apps cannot send to it.
		if (Build.VERSION.SDK_INT >= 33)
			app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			app.registerReceiver(receiver, filter);
	}

	private static void update(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		String networkType = info != null && info.isConnected() ? info.getTypeName() : "none";
		Log.i(TAG, "version " + versionCode + ", network " + networkType);
	}
}
