package com.zq.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zq.controls.util.WebviewUtils;

/** WebView for html text from the server: root url for relative links, the app's user agent, pictures fitted to the width. */
public class SuperWebView extends WebView {
	/** When true, replaceTag also makes every picture as wide as the view at most. */
	public boolean isZoomImg;
	private SuperWebParam param;

	public SuperWebView(Context context) {
		super(context);
	}

	public SuperWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void InitSetting(SuperWebParam param) {
		this.param = param;
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setUserAgentString(settings.getUserAgentString() + param.getUserAgent());
	}

	/** Html ready for loadData: relative links made absolute, and pictures fitted when isZoomImg is set. */
	public String replaceTag(String html) {
		if (param != null)
			html = WebviewUtils.ReplaceHtml(param.getRootUrl(), html);
		if (isZoomImg)
			html = "<style>img{max-width:100% !important;height:auto !important;}</style>" + html;
		return html;
	}
}
