package com.zq.android_framework.enums;

public enum IndexMenuEnum {
    Clother, Food, Live, Tour, Car, Shuma, Mother, Hair;
}
