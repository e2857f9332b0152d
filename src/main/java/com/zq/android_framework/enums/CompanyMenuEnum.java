package com.zq.android_framework.enums;

/**
 * 商家菜单类型，等于服务端 MenuInfo.type。活动与抽奖同属类型 9，由 truetype 区分（9 活动，10 抽奖）
 */
public enum CompanyMenuEnum {
    Index(1), // 首页
    Type(2), // 分类
    Products(3), // 商品
    Prferents(4), // 优惠
    Aboutus(5), // 关于我们
    Job(6), // 招聘
    News(7), // 新闻
    Message(8), // 留言
    Activity(9), // 活动
    Prize(9), // 抽奖
    Food(11), // 餐饮
    Unit(12), // 机构单位
    Member(13); // 成员

    private int value;

    private CompanyMenuEnum(int value) {
        this.value = value;
    }

    public int GetMenuValue() {
        return value;
    }
}
