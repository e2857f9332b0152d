package com.zq.android_framework.enums;

public enum ActivityEnum {
    AllOrder, OrderDetail, ProductDetail, PreferentDetail, Cart, Food, MyFood;
}
