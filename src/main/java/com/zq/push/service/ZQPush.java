/*
 * Static entry point for the push client. initZQPush stores the server config through
 * ZQPushConfig. startPushService starts ZQPushService only if a config is stored and, when
 * checkState is true, the new-message switch is on. The shared appContext is set by init or start,
 * so stopPushService does nothing before either has run. The is*Enabled readers look up PushState
 * switches named by typeToName, or "toast", defaulting to true except for toast.
 */
package com.zq.push.service;

import android.content.Context;
import android.content.Intent;

import com.zq.push.model.PushServiceInfo;
import com.zq.push.utils.PushState;
import com.zq.push.utils.ZQPushConfig;

/**
 * 推送客户端入口：保存服务器配置，启停轮询服务，绑定用户，读取提醒开关
 */
public class ZQPush {
	private static Context appContext;

	/**
	 * @param iconRes 应用的通知图标（通知由应用的 Notifier 生成，这里不使用）
	 */
	public static void initZQPush(Context context, PushServiceInfo info, int iconRes) {
		// Keeps the application context, not the caller's, so a passed Activity is not held in the
		// static field.
		appContext = context.getApplicationContext();
		ZQPushConfig.savePushInfo(appContext, info);
	}

	/**
	 * @param checkState 为 true 时只在用户开启了新消息通知时启动
	 */
	public static void startPushService(Context context, boolean checkState) {
		appContext = context.getApplicationContext();
		if (ZQPushConfig.getPushInfo(appContext) == null) {
			return;
		}
		if (checkState && !isNotificationEnabled(appContext)) {
			return;
		}
		appContext.startService(new Intent(appContext, ZQPushService.class));
	}

	public static void stopPushService() {
		if (appContext != null) {
			appContext.stopService(new Intent(appContext, ZQPushService.class));
		}
	}

	/** 把本机推送通道绑定到用户名，之后的轮询都带上它 */
	public static void devBind(Context context, String username) {
		ZQPushConfig.setBindUser(context, username);
	}

	/** 推送类型对应的开关名 */
	public static String typeToName(int type) {
		switch (type) {
		case 1:
			return "shop";
		case 2:
			return "service";
		case 3:
			return "sysmsg";
		case 4:
			return "sound";
		case 5:
			return "vibration";
		case 99:
			return "newmsg";
		default:
			// Unknown types get a generated name, e.g. type 7 gives "pushtype7".
			return "pushtype" + type;
		}
	}

	public static boolean isNotificationEnabled(Context context) {
		return PushState.getState(context, typeToName(99), true);
	}

	public static boolean isNotificationToastEnabled(Context context) {
		return PushState.getState(context, "toast", false);
	}

	public static boolean isNotificationSoundEnabled(Context context) {
		return PushState.getState(context, typeToName(4), true);
	}

	public static boolean isNotificationVibrateEnabled(Context context) {
		return PushState.getState(context, typeToName(5), true);
	}
}
