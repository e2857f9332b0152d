/*
 * Pairs each send purpose with a distinct integer code, set by the private constructor and
 * returned by GetTypeValue.
 */
package com.zq.android_framework.enums;

/**
 * 发送验证码的用途（MobileVaildActivity 的发送类型）
 */
public enum SendControlEnum {
    Bind(1), // 绑定手机或邮箱
    CompanyUser(2); // 商家添加车主

    private int value;

    private SendControlEnum(int value) {
        this.value = value;
    }

    public int GetTypeValue() {
        return value;
    }
}
