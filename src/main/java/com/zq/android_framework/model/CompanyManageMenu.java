package com.zq.android_framework.model;

/**
 * 商家中心
 */
public class CompanyManageMenu {

    public String Title;//标题

    public int Type;//类别名

    /**
     * The icon is a String here, unlike IndexMenu, which holds an int drawable resource id.
     */
    public String ImageRes;//图标
}
