package com.zq.android_framework.enums;

public enum IndexEnum {
    Brand, Job, Preferent, Activity, Menu, New;
}
