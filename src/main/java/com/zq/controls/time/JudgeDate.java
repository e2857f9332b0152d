package com.zq.controls.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/** Date text checks. */
public class JudgeDate {

	/** True when text is a real date in the given SimpleDateFormat pattern. */
	public static boolean isDate(String text, String pattern) {
		if (TextUtils.isEmpty(text))
			return false;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(text);
			ParsePosition position = new ParsePosition(0);
			format.parse(text, position);
			return position.getIndex() == text.length();
		} catch (ParseException e) {
			return false;
		}
	}
}
