package com.zq.android_framework.enums;

/**
 * 改数量弹窗与订单处理的来源页面（OrderProcess 默认 activityID=6，即全部订单）
 */
public enum ActivityEnum {
    ProductDetail(1), // 商品详情
    PreferentDetail(2), // 优惠详情
    Cart(3), // 购物车
    Food(4), // 点餐
    MyFood(5), // 我的点餐
    AllOrder(6), // 全部订单
    OrderDetail(7); // 订单详情

    private int value;

    private ActivityEnum(int value) {
        this.value = value;
    }

    public int GetActivityValue() {
        return value;
    }
}
