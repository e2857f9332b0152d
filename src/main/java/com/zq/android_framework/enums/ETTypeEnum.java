package com.zq.android_framework.enums;

/**
 * 搜索类型：SearchFragment 下拉位置 + 1（商品、商家、资讯），CompanySearchFragment 映射 1→1、2→3、3→5；0 留给类型选择格
 */
public enum ETTypeEnum {
    Product(1), // 商品
    Company(2), // 商家
    News(3), // 资讯
    Preferent(4), // 优惠
    Jobs(5); // 招聘

    private int value;

    private ETTypeEnum(int value) {
        this.value = value;
    }

    public int GetTypeValue() {
        return value;
    }
}
