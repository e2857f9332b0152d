package com.zq.common.other;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Null-safe string conversions and checks. */
public class StringUtils {

	/** Empty also for the text "null", which ConfigHelper stores for a null value. */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0 || "null".equals(str.toString());
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	public static String SafeString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static int SafeInt(Object obj, int defaultValue) {
		if (obj == null)
			return defaultValue;
		try {
			return Integer.parseInt(obj.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static double SafeDouble(Object obj, double defaultValue) {
		if (obj == null)
			return defaultValue;
		try {
			return Double.parseDouble(obj.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static String GetNullEmptyValue(String value, String defaultValue) {
		return isEmpty(value) ? defaultValue : value;
	}

	/** Whether the text is one or more digits only. */
	public static boolean isDigitsNumber(String str) {
		return str != null && str.matches("[0-9]+");
	}

	/** Drops the trailing zeros of a decimal number, and the point if nothing follows it: "12.50" gives "12.5", "8.00" gives "8". */
	public static String subZeroString(String str) {
		if (str == null || str.indexOf('.') < 0)
			return str;
		return str.replaceAll("0+$", "").replaceAll("\\.$", "");
	}

	/** The number with two decimals, e.g. 70.5 gives "70.50". */
	public static String Number2Decimal(double number) {
		return new java.text.DecimalFormat("0.00").format(number);
	}

	/** The text with every occurrence of focus shown in red. */
	public static CharSequence getPromlinentText(String focus, String text) {
		if (text == null)
			return "";
		SpannableString span = new SpannableString(text);
		if (isEmpty(focus))
			return span;
		int start = text.indexOf(focus);
		while (start >= 0) {
			span.setSpan(new ForegroundColorSpan(Color.RED), start, start + focus.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = text.indexOf(focus, start + focus.length());
		}
		return span;
	}
}
