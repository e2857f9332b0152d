package com.zq.android_framework.utils;

import com.zq.common.js.HostJsScope;

/**
 * js本地方法
 */
public class ZQJsNative extends HostJsScope {

}
