/*
 * Stores on/off switches for push categories, sound and vibration as booleans in a private
 * preferences file, keyed by names from ZQPush.typeToName; a switch never written reads as on.
 */
package com.zq.push.utils;

import android.content.Context;

import com.zq.push.service.ZQPush;

/**
 * 推送开关状态（新消息、商家、服务、系统消息、声音、震动），默认开启
 */
public class PushState {
	private static final String PREFS = "zqpushstate";

	public static void writeState(Context context, String name, boolean state) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(name, state).commit();
	}

	public static boolean getState(Context context, String name, boolean defValue) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(name, defValue);
	}

	/** 依次为 新消息(99)、商家(1)、服务(2)、声音(4)、系统消息(3)、震动(5) */
	public static boolean[] getSettingState(Context context) {
		// This order fixes the positions in the returned array, so index 3 is sound (type 4), not
		// system (type 3).
		int[] types = { 99, 1, 2, 4, 3, 5 };
		boolean[] state = new boolean[types.length];
		for (int i = 0; i < types.length; i++) {
			state[i] = getState(context, ZQPush.typeToName(types[i]), true);
		}
		return state;
	}
}
