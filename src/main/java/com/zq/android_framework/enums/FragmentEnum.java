package com.zq.android_framework.enums;

/**
 * BaseListFragment 列表的种类
 */
public enum FragmentEnum {
    NewsFragment, // 按类型的新闻
    AreaFragment, // 按区域（部门）的新闻
    BianMinFragment // 便民信息
}
