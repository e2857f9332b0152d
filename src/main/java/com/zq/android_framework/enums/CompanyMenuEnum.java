package com.zq.android_framework.enums;

public enum CompanyMenuEnum {
    Prize, Aboutus, Products, Prferents, News, Unit, Member, Job, Index, Message, Activity, Type, Food;
}
