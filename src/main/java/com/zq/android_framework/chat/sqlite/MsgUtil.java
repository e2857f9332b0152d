/*
 * Removes one of this app's notifications by id; a notification posted with a tag is not matched
 * by this call.
 */
package com.zq.android_framework.chat.sqlite;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 消息通知工具
 */
public class MsgUtil {

	/** 取消通知栏中指定 id 的通知 */
	public static void cancelNotify(int notifyId, Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notifyId);
	}
}
