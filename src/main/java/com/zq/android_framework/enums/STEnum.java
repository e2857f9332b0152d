package com.zq.android_framework.enums;

public enum STEnum {
    Culture, Big, ShenYi, ReDianJieShao, News, Tour, Serve, BianMin, JingDian;
}
