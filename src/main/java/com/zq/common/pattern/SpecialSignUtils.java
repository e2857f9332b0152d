package com.zq.common.pattern;

/** Checks for text that may hold only certain signs. */
public class SpecialSignUtils {

	/** An engine displacement: digits, letters, decimal points and spaces only, with at least one digit or letter. */
	public static boolean isOutVolumePattern(String str) {
		return str != null && str.matches("[0-9A-Za-z. ]*[0-9A-Za-z][0-9A-Za-z. ]*");
	}
}
