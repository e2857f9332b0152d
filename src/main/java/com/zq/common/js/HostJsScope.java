package com.zq.common.js;

/** The static methods a page's script may call (those of ZQNativeJS); apps extend it with their own. */
public class HostJsScope extends ZQNativeJS {
}
