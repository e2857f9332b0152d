package com.zq.common.pattern;

/** Input checks for names and free text. */
public class PatternUtil {

	/** Chinese characters, letters and digits only (at least one). */
	public static boolean CheckNormalWord(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
	}

	/** Chinese characters and letters only (at least one). */
	public static boolean CheckChinaAndEnlishWord(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5A-Za-z]+");
	}
}
