package com.zq.android_framework.enums;

/**
 * 首页网格项的类型（TYPE_ID 标签），没有标签读作 0，故不用 0
 */
public enum IndexEnum {
    Job(1), // 招聘
    Preferent(2), // 优惠
    Brand(3), // 品牌
    Activity(4), // 活动
    Menu(5), // 商品分类菜单
    New(6); // 新品

    private int value;

    private IndexEnum(int value) {
        this.value = value;
    }

    public int GetTypeValue() {
        return value;
    }
}
