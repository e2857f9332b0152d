package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.CommonResult;
import com.zq.android_framework.model.UserResult;
import com.zq.push.model.PushInfoResult;
import com.zq.push.model.PushServiceResult;

/**
 * Push settings and the push server. GetList gives the push types the user has switched off.
 */
public interface IPush {

    PushInfoResult GetList(int userid);

    UserResult Switch(int userid, int type, String status);

    PushServiceResult GetPushURL();

    CommonResult AttentionPushLink(int tradeID);
}
