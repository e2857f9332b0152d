package com.zq.android_framework.enums;

public enum CompanyManangeMenuEnum {
    Other, ActivityEnum, CarEnum, MemberEnum, NewsMenu, PrizeEnum, UnitEnum, YiHuiCardMenu;
}
