package com.zq.android_framework.enums;

public enum ValidEnum {
    CompanyUser, BindUser, BindMail, UpdateMail, BindMobile, UpdateMobile;
}
