/*
 * Holds shared constants: regular-expression strings for recognising links to several hosts,
 * timing values, a counter and a client name. The patterns that end in (/|/m|/m/)? followed by $
 * accept only a bare host with an optional /, /m or /m/ path. The other patterns have no end
 * anchor. The int and CLIENT fields are public and not final, so any code can change them at run
 * time.
 */
package com.zq.android_framework.utils;

public class FinalUtils {
	// 网址正则的字符串
	public static final String UrlMatches1 = "^(http://|http://www.|www.)?alpha.example";
	public static final String UrlMatches2 = "^(http://|http://www.|www.)?beta.example";
	public static final String UrlMatches3 = "^(http://|http://www.|www.)?gamma.example";
	public static final String UrlMatches4 = "^(http://)?qr.delta.example";
	public static final String UrlMatches5 = "^(http://|http://www.)?epsilon.example";
	/**
	 * \w+ matches one or more word characters, so any single-label subdomain in front of the host
	 * is accepted. An unescaped dot matches any character.
	 */
	public static final String UrlMatches6 = "^(http://)?\\w+.alpha.example";
	public static final String UrlMatches7 = "^(http://)?\\w+.beta.example";
	public static final String UrlMatches8 = "^(http://)?\\w+.gamma.example";
	public static final String UrlMatches9 = "^(http://|www.|http://www.)?alpha.example(/|/m|/m/)?$";

	public static final String UrlMatches10 = "^(http://|www.|http://www.)?beta.example(/|/m|/m/)?$";
	public static final String UrlMatches11 = "^(http://|www.|http://www.)?gamma.example(/|/m|/m/)?$";
	public static final String UrlMatches12 = "^(http://)?qr.delta.example(/|/m|/m/)?$";

	public static final String UrlMatches13 = "^(http://|www.|http://www.)?epsilon.example(/|/m|/m/)?$";

	public static final String UrlMatches14 = "^(http://)?2013.delta.example";
	
	public static final String UrlMatches15 = "^(http://)?\\w+.delta.example";
	public static final String UrlMatches16 = "^(http://)?2013.delta.example(/|/m|/m/)?$";

	public static final String UrlMatches20 = "^(http://)?jzst.alpha.example";
	public static final String UrlMatches21 = "^(http://)?jzst.alpha.example(/|/m|/m/)?$";

	/**
	 * A mutable global shared by every user of the class, with no synchronisation.
	 */
	public static int count = 0;
	// 通信超时时间

	// 通信延迟时间

	public static int TIME_OUT = 60000;
	public static int TIME_SLEEP = 2000;
	public static int TIME_WELCOME = 3000;
	public static int TIME_TOAST = 5000;

	public static String CLIENT = "jingzhishantou";
}
