package com.zq.android_framework.enums;

/**
 * 商家首页各栏目的类型，放在 ET_TYPE / TYPE 标签里；“更多”缺省读作 1（商品）
 */
public enum CompanyIndexEnum {
    Product(1), // 商品
    Preferent(2), // 优惠
    Activity(3), // 活动
    Lottery(4), // 抽奖
    News(5), // 资讯
    Unit(6), // 单位
    Member(7), // 成员
    Job(8), // 招聘
    Screen(9); // 轮播图

    private int value;

    private CompanyIndexEnum(int value) {
        this.value = value;
    }

    public int GetTypeValue() {
        return value;
    }
}
