/*
 * Flattens an XML settings document into one map of names to strings by walking it with Android's
 * pull parser, one event at a time.
 */
package com.zenleren.woshare.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/** Reads the WoShareSDK.xml settings. */
public class PullAppInfo {

	/**
	 * Every element holding only text becomes name to text, and every attribute name to value; e.g.
	 * &lt;WoShareSDK&gt;&lt;SiteCode&gt;1001&lt;/SiteCode&gt;&lt;CallBackUrl&gt;http://...&lt;/CallBackUrl&gt;&lt;/WoShareSDK&gt;.
	 */
	public static Map<String, String> parse(String xml) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		// Holds the element whose text is being read; each end tag clears it, so text after a
		// child's end tag is not stored under the parent.
		String name = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				name = parser.getName();
				// Attributes and element texts share one map, so an attribute and an element with
				// the same name overwrite each other, and the later one wins.
				for (int i = 0; i < parser.getAttributeCount(); i++)
					map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
			} else if (event == XmlPullParser.TEXT && name != null && parser.getText().trim().length() > 0) {
				// Text that is only whitespace, such as the line breaks between elements, is
				// skipped; stored text is trimmed.
				map.put(name, parser.getText().trim());
			} else if (event == XmlPullParser.END_TAG) {
				name = null;
			}
		}
		return map;
	}
}
