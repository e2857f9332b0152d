/*
 * Plain JUnit checks, without Robolectric, of StringUtils' fallback conversions and DateUtil's day
 * comparison, day difference and time-left count.
 */
package com.zq.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;

/** The safe conversions and date rules that screens rest on for server fields and view tags. */
public class CommonRulesTest {

	@Test
	public void safeConversionsFallBackOnAnythingUnreadable() {
		// SafeInt trims spaces and accepts an Integer. It falls back to the default on null, a
		// decimal string or an empty string.
		assertEquals(12, StringUtils.SafeInt(" 12 ", 0));
		assertEquals(7, StringUtils.SafeInt(Integer.valueOf(7), 0));
		assertEquals(-1, StringUtils.SafeInt(null, -1));
		assertEquals(-1, StringUtils.SafeInt("12.5", -1));
		assertEquals(3, StringUtils.SafeInt("", 3));
		assertEquals(12.5, StringUtils.SafeDouble("12.5", 0), 0);
		// A currency sign makes the text unreadable, so the default 0 comes back.
		assertEquals(0, StringUtils.SafeDouble("￥12", 0), 0);
	}

	@Test
	public void datesCompareByDay() {
		// compare_date is true only when the first date falls on a later day; two times on the
		// same day give false, and an empty date gives false.
		assertTrue(DateUtil.compare_date("2026-12-18", "2026-12-17 23:59:59"));
		assertFalse(DateUtil.compare_date("2026-12-17 08:00", "2026-12-17 23:00"));
		assertFalse(DateUtil.compare_date("", "2026-12-17"));
		// From 1 December to 1 January is 31 days.
		assertEquals(31, DateUtil.computeDateDifference("2026-12-01", "2027-01-01"));
	}

	@Test
	public void timeLeftTakesTheLargestUnit() {
		// newGetCount answers the gap in its largest unit and sets the static DateUtil.Type to
		// match: 20 days is "20" with Type 1, about two months is "2" with Type 2, and a year is
		// "1" with Type 3. An end before the start answers "text", and an empty start answers
		// null.
		assertEquals("20", DateUtil.newGetCount("2026-12-01", "2026-12-21"));
		assertEquals(1, DateUtil.Type);
		assertEquals("2", DateUtil.newGetCount("2026-12-01", "2027-02-05"));
		assertEquals(2, DateUtil.Type);
		assertEquals("1", DateUtil.newGetCount("2026-12-01", "2027-12-05"));
		assertEquals(3, DateUtil.Type);
		assertEquals("text", DateUtil.newGetCount("2026-12-01", "2026-11-30"));
		assertNull(DateUtil.newGetCount("", "2026-12-01"));
	}
}
