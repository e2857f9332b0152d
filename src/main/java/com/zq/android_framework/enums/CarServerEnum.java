package com.zq.android_framework.enums;

public enum CarServerEnum {
    Server, Keep, Repair, Insure, Check, Driver;
}
