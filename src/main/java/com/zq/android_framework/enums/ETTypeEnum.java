package com.zq.android_framework.enums;

public enum ETTypeEnum {
    News, Jobs, Preferent, Product, Company;
}
