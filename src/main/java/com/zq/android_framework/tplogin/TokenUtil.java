/*
 * Prepares the WebView cookie store before third-party login pages run: Init creates the cookie
 * sync manager from the application context and switches cookie acceptance on.
 */
package com.zq.android_framework.tplogin;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * 第三方登录的令牌：登录页在 WebView 中进行，令牌以 Cookie 保存，使用前先准备好 Cookie 存储
 */
public class TokenUtil {

	@SuppressWarnings("deprecation")
	public static void Init(Activity activity) {
		CookieSyncManager.createInstance(activity.getApplicationContext());
		CookieManager.getInstance().setAcceptCookie(true);
	}
}
