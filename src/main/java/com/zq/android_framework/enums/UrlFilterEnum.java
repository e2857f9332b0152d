/*
 * Each category keeps the integer given to its constructor, and GetEnumValue returns it; no two
 * constants share a code.
 */
package com.zq.android_framework.enums;

/**
 * 扫码跳转Url前缀的类别，等于 UrlFilterInfo.Type
 */
public enum UrlFilterEnum {
    ActivityDomain(1), // 活动域名
    OneDomain(2), // 一级域名
    TwoDomain(3); // 二级域名

    private int value;

    private UrlFilterEnum(int value) {
        this.value = value;
    }

    public int GetEnumValue() {
        return value;
    }
}
