/*
 * Turns any object into an int or a string without throwing on null or bad input.
 */
package com.zenleren.woshare.utils;

/** Null-safe conversions. */
public class StringUtils {

	public static int SafeInt(Object obj, int defaultValue) {
		if (obj == null)
			return defaultValue;
		try {
			// Surrounding whitespace is trimmed, so " 42 " gives 42, while "4.2" falls back to the
			// default.
			return Integer.parseInt(obj.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static String SafeString(Object obj) {
		return obj == null ? "" : obj.toString();
	}
}
