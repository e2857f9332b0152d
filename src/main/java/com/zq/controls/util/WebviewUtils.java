package com.zq.controls.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Html helpers for web views that load html text instead of a page. */
public class WebviewUtils {
	private static final Pattern LINK = Pattern.compile("(\\s(?:src|href)\\s*=\\s*)([\"'])([^\"']*)\\2", Pattern.CASE_INSENSITIVE);

	/** Makes every relative src and href in html absolute against rootUrl. */
	public static String ReplaceHtml(String rootUrl, String html) {
		if (html == null || rootUrl == null)
			return html;
		String root = rootUrl.endsWith("/") ? rootUrl.substring(0, rootUrl.length() - 1) : rootUrl;
		Matcher m = LINK.matcher(html);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String url = m.group(3);
			if (url.length() > 0 && !url.contains(":") && !url.startsWith("#") && !url.startsWith("//"))
				url = root + (url.startsWith("/") ? "" : "/") + url;
			m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + m.group(2) + url + m.group(2)));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
