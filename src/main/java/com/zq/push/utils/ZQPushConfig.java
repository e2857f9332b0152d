/*
 * Keeps the push settings in one private preferences file: the server info as Gson JSON, a device
 * id made once, and the bound user name. ZQPushService reads all three on every poll.
 */
package com.zq.push.utils;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zq.push.model.PushServiceInfo;

/**
 * 推送配置：服务器信息、本机设备号和绑定的用户名，存于 SharedPreferences
 */
public class ZQPushConfig {
	private static final String PREFS = "zqpushconfig";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** 保存的推送服务器信息，没有时为 null */
	public static PushServiceInfo getPushInfo(Context context) {
		String json = prefs(context).getString("info", null);
		// Null until savePushInfo has stored something.
		return json == null ? null : new Gson().fromJson(json, PushServiceInfo.class);
	}

	public static void savePushInfo(Context context, PushServiceInfo info) {
		prefs(context).edit().putString("info", new Gson().toJson(info)).commit();
	}

	/** 本机设备号，首次使用时生成 */
	public static synchronized String getDeviceId(Context context) {
		String id = prefs(context).getString("device", null);
		// The method is synchronized so two first callers cannot each store a different id; the id
		// is a UUID without its dashes, 32 hex characters.
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString("device", id).commit();
		}
		return id;
	}

	public static String getBindUser(Context context) {
		// Defaults to an empty string, so with no bound user the push query carries an empty user.
		return prefs(context).getString("user", "");
	}

	public static void setBindUser(Context context, String username) {
		prefs(context).edit().putString("user", username).commit();
	}
}
