package com.zq.android_framework.enums;

public enum CarConfigEnum {
    AreaShort, CarServer;
}
