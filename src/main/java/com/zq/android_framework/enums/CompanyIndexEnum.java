package com.zq.android_framework.enums;

public enum CompanyIndexEnum {
    Activity, Product, Preferent, Lottery, News, Unit, Member, Job, Screen;
}
