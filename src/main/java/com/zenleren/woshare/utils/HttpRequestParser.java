package com.zenleren.woshare.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** Reads the parameters of a URL. */
public class HttpRequestParser {

	/** The decoded name/value pairs of the URL's query (and of its fragment, where some callbacks put them). */
	public static Map<String, String> GetResultParameters(String url) {
		Map<String, String> map = new HashMap<String, String>();
		int start = url.indexOf('?');
		if (start < 0)
			start = url.indexOf('#');
		if (start < 0)
			return map;
		for (String pair : url.substring(start + 1).replace('#', '&').split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(decode(name), decode(value));
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}
}
