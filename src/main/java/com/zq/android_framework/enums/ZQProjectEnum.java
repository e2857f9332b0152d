package com.zq.android_framework.enums;

public enum ZQProjectEnum {
    Shantou, Etui;
}
