package com.zq.android_framework.enums;

public enum SendControlEnum {
    CompanyUser, Bind;
}
