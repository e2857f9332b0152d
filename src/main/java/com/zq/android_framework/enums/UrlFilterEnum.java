package com.zq.android_framework.enums;

public enum UrlFilterEnum {
    ActivityDomain, OneDomain, TwoDomain;
}
