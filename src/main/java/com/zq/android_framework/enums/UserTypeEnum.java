package com.zq.android_framework.enums;

public enum UserTypeEnum {
    User, Company;
}
