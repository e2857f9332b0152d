/*
 * Reads a user's push switches, sets one, fetches the push server address and links a trade. Each
 * is one ServiceClient.Post on ZQConfig.ST_PUSH_SERVICE, and failures come back as null.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.IPush;
import com.zq.android_framework.model.CommonResult;
import com.zq.android_framework.model.UserResult;
import com.zq.push.model.PushInfoResult;
import com.zq.push.model.PushServiceResult;

/**
 * Push switches and the push server address.
 */
public class PushDao implements IPush {

	public PushInfoResult GetList(int userid) {
		return ServiceClient.Post(ZQConfig.ST_PUSH_SERVICE, "GetList", PushInfoResult.class, "userid", userid);
	}

	/**
	 * The fields are written in the order status, type, userid, which is the reverse of the
	 * parameter list.
	 */
	public UserResult Switch(int userid, int type, String status) {
		return ServiceClient.Post(ZQConfig.ST_PUSH_SERVICE, "Switch", UserResult.class, "status", status, "type", type, "userid", userid);
	}

	public PushServiceResult GetPushURL() {
		return ServiceClient.Post(ZQConfig.ST_PUSH_SERVICE, "GetPushURL", PushServiceResult.class);
	}

	public CommonResult AttentionPushLink(int tradeID) {
		return ServiceClient.Post(ZQConfig.ST_PUSH_SERVICE, "AttentionPushLink", CommonResult.class, "tradeID", tradeID);
	}
}
