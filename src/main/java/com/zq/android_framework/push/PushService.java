package com.zq.android_framework.push;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Reads the text of push messages. */
public class PushService {
	private static final String[] KEYS = { "type", "url", "title", "content", "companyid", "receiveid", "time",
			"pushid", "pushtype", "pic" };

	/** The text to show for a chat message: its "content" when it is JSON, else the message itself. */
	public static String getMessage(String message) {
		Map<String, String> map = getMessageFor(message);
		return map == null ? message : map.get("content");
	}

	/**
	 * The fields of a "new:" message (JSON, single or double quotes); webPushId is the message's
	 * "id". Missing fields are empty; null when the text is not a JSON object.
	 */
	public static Map<String, String> getMessageFor(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		for (String key : KEYS) {
			map.put(key, obj.optString(key));
		}
		map.put("webPushId", obj.optString("id"));
		return map;
	}
}
