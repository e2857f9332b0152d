package com.zq.android_framework.enums;

/**
 * BaseFragmentActivity.InitFragment 的宿主种类
 */
public enum ZQFragmentEnum {
    IndexFragment, // 主界面
    CompanyFragment, // 商城
    OtherFragment // 其他
}
