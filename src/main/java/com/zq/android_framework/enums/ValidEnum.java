package com.zq.android_framework.enums;

/**
 * 验证码页（MobileVaildActivity）的动作；BindUser 也作绑定成功的返回码，故不用 0 和 -1
 */
public enum ValidEnum {
    BindMobile(1), // 绑定手机
    UpdateMobile(2), // 更改绑定手机
    BindMail(3), // 绑定邮箱
    UpdateMail(4), // 更改绑定邮箱
    CompanyUser(5), // 商家添加车主
    BindUser(6); // 绑定车主

    private int value;

    private ValidEnum(int value) {
        this.value = value;
    }

    public int GetValidValue() {
        return value;
    }
}
