/*
 * Only an STMainActivity starts anything; with any other activity the call silently does nothing.
 */
package com.zq.android_framework.chat.socket;

import android.app.Activity;

import com.zq.android_framework.STMainActivity;

/**
 * socket 消息的接收与服务的启动，由主界面持有接收器和服务连接
 */
public class SocketUtils {

	public static void initReceiverAndService(Activity activity) {
		if (activity instanceof STMainActivity) {
			((STMainActivity) activity).initReceiverAndService();
		}
	}
}
