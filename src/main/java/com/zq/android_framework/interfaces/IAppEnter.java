/*
 * Declares app-level calls: version checks, the launch image, feedback submission, and fetching or
 * checking the usage agreement, each returning a result model.
 */
package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.AgreeInfoResult;
import com.zq.android_framework.model.AppImgResult;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.UserAgreeResult;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.VersionInfoResult;

/**
 * Both version queries take an int type and a version string; only the second parameter's name
 * differs.
 */
public interface IAppEnter {
    // 获取应用最小版本（用于弹出提示更新）
    VersionInfoResult GetAppVersion(int type, String version);
    
    // 获取应用启动图片
    AppImgResult GetAppEnterImg();
    
    // 提交意见反馈文本信息
    UserResult AddFeedback(int userId, String content);
    
    // 根据类型获取应用使用协议
    AgreeInfoResult GetUseAgree(int type);
    
    // 检查协议文件是否存在
    UserAgreeResult CheckAgreement(String version);

    // 获取应用版本（用于弹出提示更新）
    VersionInfoResult GetAppVersion2(int type, String currVersion);
    
    OperateResult GetDown(int id);
}
