package com.zq.android_framework.enums;

public enum ZQFragmentEnum {
    IndexFragment, OtherFragment, CompanyFragment;
}
