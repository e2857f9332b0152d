package com.zq.android_framework.enums;

/**
 * 商家中心管理菜单，等于 CompanyManageMenu.Type；Other 不对应任何菜单
 */
public enum CompanyManangeMenuEnum {
    Other(0), // 其他
    PrizeEnum(1), // 奖品
    ActivityEnum(2), // 活动
    CarEnum(3), // 汽车
    MemberEnum(4), // 成员
    UnitEnum(5), // 单位
    NewsMenu(6), // 新闻
    YiHuiCardMenu(7); // 易惠卡

    private int value;

    private CompanyManangeMenuEnum(int value) {
        this.value = value;
    }

    public int GetEnumValue() {
        return value;
    }
}
