package com.zq.android_framework.model;

/**
 * 扫码跳转Url前缀
 */
public class UrlFilterInfo {
    /**
     * Url前缀
     */
    public String Url;

    /**
     * 目标类别
     */
    public int Type;
}
