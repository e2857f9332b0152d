package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.CommonResult;
import com.zq.android_framework.model.UserResult;
import com.zq.push.model.PushInfoResult;
import com.zq.push.model.PushServiceResult;

/**
 * Push list and settings. GetList pages by PageIndex alone; page size is not a parameter.
 */
public interface IPush {

    PushInfoResult GetList(int PageIndex);

    UserResult Switch(int status, int type, String userid);

    PushServiceResult GetPushURL();

    CommonResult AttentionPushLink(int tradeID);
}
