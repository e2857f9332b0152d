package com.zq.android_framework.enums;

/**
 * 用户中心菜单 id（IndexMenu），Cart 是读不到标签时的缺省值
 */
public enum UserMenuEnum {
    Cart(1), // 购物车
    Order(2), // 订单
    Card(3), // 易惠卡
    ChouJiang(4), // 中奖查询（商家为活动）
    LoveCar(5), // 爱车
    Game(6), // 游戏
    GoEtui(7), // 易推
    JKST(8), // 健康汕头
    CompCar(9); // 商家汽车

    private int value;

    private UserMenuEnum(int value) {
        this.value = value;
    }

    public int GetMenuValue() {
        return value;
    }
}
