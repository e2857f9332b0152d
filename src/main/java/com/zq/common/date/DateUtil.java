package com.zq.common.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date comparisons on server date strings ("yyyy-MM-dd", optionally followed by a time; "/" also accepted), at day precision. */
public class DateUtil {
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** Unit of the last newGetCount result: 1 days, 2 months, 3 years. */
	public static int Type = 1;

	private static Date parse(String date) {
		if (date == null || date.trim().length() == 0)
			return null;
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim().replace('/', '-'));
		} catch (ParseException e) {
			return null;
		}
	}

	/** The current time as "yyyy-MM-dd HH:mm:ss". */
	public static String GetDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** Whether the day of date1 comes after the day of date2. */
	public static boolean compare_date(String date1, String date2) {
		Date d1 = parse(date1), d2 = parse(date2);
		return d1 != null && d2 != null && d1.after(d2);
	}

	/** Whether both strings name the same day. */
	public static boolean compare_equal_date(String date1, String date2) {
		Date d1 = parse(date1), d2 = parse(date2);
		return d1 != null && d2 != null && d1.equals(d2);
	}

	/** Days from date1 to date2 (positive when date2 is later); 0 when either cannot be read. */
	public static long computeDateDifference(String date1, String date2) {
		Date d1 = parse(date1), d2 = parse(date2);
		if (d1 == null || d2 == null)
			return 0;
		return Math.round((d2.getTime() - d1.getTime()) / (double) DAY);
	}

	/**
	 * Time left from now until date, in the largest fitting unit (set in Type): days under 30, months under
	 * 365 days, else years. null when now cannot be read; "text" when date cannot be read or is past.
	 */
	public static String newGetCount(String now, String date) {
		if (parse(now) == null)
			return null;
		if (parse(date) == null)
			return "text";
		long days = computeDateDifference(now, date);
		if (days < 0)
			return "text";
		if (days < 30) {
			Type = 1;
			return String.valueOf(days);
		}
		if (days < 365) {
			Type = 2;
			return String.valueOf(days / 30);
		}
		Type = 3;
		return String.valueOf(days / 365);
	}
}
