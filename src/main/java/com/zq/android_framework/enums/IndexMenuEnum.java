package com.zq.android_framework.enums;

/**
 * 首页商品分类（商品类型 id），顺序同 IndexMenuAdapter 的菜单
 */
public enum IndexMenuEnum {
    Clother(1), // 服装服饰
    Food(2), // 餐饮美食
    Live(3), // 房产家居
    Tour(4), // 旅游
    Car(5), // 汽车
    Shuma(6), // 数码
    Mother(7), // 母婴
    Hair(8); // 美发

    private int value;

    private IndexMenuEnum(int value) {
        this.value = value;
    }

    public int GetMenuValue() {
        return value;
    }
}
