package com.zq.android_framework.enums;

/**
 * 用户类型，按名字存进用户 JSON（ConfigHelper.SetUserInfo），CarServerRecordActivity 缺省 userType=1 为个人
 */
public enum UserTypeEnum {
    User(1), // 个人
    Company(2); // 企业

    private int value;

    private UserTypeEnum(int value) {
        this.value = value;
    }

    public int GetTypeValue() {
        return value;
    }
}
