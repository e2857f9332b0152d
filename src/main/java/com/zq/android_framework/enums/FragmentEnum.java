package com.zq.android_framework.enums;

public enum FragmentEnum {
    NewsFragment, AreaFragment, BianMinFragment;
}
