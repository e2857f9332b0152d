/*
 * Wraps the app-start service. Every method posts one named call to ZQConfig.ST_APPENTER_SERVICE
 * with its arguments as key and value pairs. It returns the decoded result unchanged, so any
 * checking of the reply is left to the caller.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.IAppEnter;
import com.zq.android_framework.model.AgreeInfoResult;
import com.zq.android_framework.model.AppImgResult;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.UserAgreeResult;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.VersionInfoResult;

/**
 * App start: versions, the start image, the user agreement and feedback.
 */
public class AppEnterDao implements IAppEnter {

	/**
	 * Sends the version under the key "version". GetAppVersion2 below calls a different remote
	 * method and keys its version as "currVersion".
	 */
	public VersionInfoResult GetAppVersion(int type, String version) {
		return ServiceClient.Post(ZQConfig.ST_APPENTER_SERVICE, "GetAppVersion", VersionInfoResult.class, "type", type, "version", version);
	}

	/**
	 * Takes no arguments, so only the service, the method name and the result class are passed.
	 */
	public AppImgResult GetAppEnterImg() {
		return ServiceClient.Post(ZQConfig.ST_APPENTER_SERVICE, "GetAppEnterImg", AppImgResult.class);
	}

	/**
	 * userId is sent as an int here, while many other calls in this package take user ids as
	 * strings.
	 */
	public UserResult AddFeedback(int userId, String content) {
		return ServiceClient.Post(ZQConfig.ST_APPENTER_SERVICE, "AddFeedback", UserResult.class, "userId", userId, "content", content);
	}

	public AgreeInfoResult GetUseAgree(int type) {
		return ServiceClient.Post(ZQConfig.ST_APPENTER_SERVICE, "GetUseAgree", AgreeInfoResult.class, "type", type);
	}

	public UserAgreeResult CheckAgreement(String version) {
		return ServiceClient.Post(ZQConfig.ST_APPENTER_SERVICE, "CheckAgreement", UserAgreeResult.class, "version", version);
	}

	public VersionInfoResult GetAppVersion2(int type, String currVersion) {
		return ServiceClient.Post(ZQConfig.ST_APPENTER_SERVICE, "GetAppVersion2", VersionInfoResult.class, "type", type, "currVersion", currVersion);
	}

	public OperateResult GetDown(int id) {
		return ServiceClient.Post(ZQConfig.ST_APPENTER_SERVICE, "GetDown", OperateResult.class, "id", id);
	}
}
