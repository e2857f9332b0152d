/*
 * Declares an empty class with no fields or methods.
 */
package com.zq.android_framework.utils;

public class UrlFighter {
}
