package com.zq.common.tool;

import android.icu.text.Transliterator;

/** Chinese characters to pinyin. */
public class Cn2Spell {
	private static Transliterator hanToLatin;

	/** The text with each Chinese character replaced by its pinyin, without tone marks or spaces; other characters kept. */
	public static synchronized String converterToSpell(String chines) {
		if (chines == null)
			return "";
		if (hanToLatin == null)
			hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chines.length(); i++) {
			char c = chines.charAt(i);
			sb.append(Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN
					? hanToLatin.transliterate(String.valueOf(c)) : String.valueOf(c));
		}
		return sb.toString();
	}
}
