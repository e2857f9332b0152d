/*
 * Checks the agreement flow. Opening the user centre marks the agreement as unread on the
 * MyApplication object, and that makes settings show a red dot. Opening the agreement screen shows
 * the HTML the centre fetched in a web view and clears the flag.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	// U31
	@Test
	public void readsTheAgreementTheUserCentreFetched() {
		UserCenterActivity centre = UserCenterActivityTest.open("WS10001");
		MyApplication app = (MyApplication) centre.getApplication();
		assertTrue(app.isUnreadAgree());
		SettingActivity settings = SettingActivityTest.open(centre);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_red_dot).getVisibility());
		settings.findViewById(R.id.layout_agreement).performClick();
		UserAgreementActivity agreement = UserCenterActivityTest.next(settings, UserAgreementActivity.class);
		assertEquals("使用协议", UserCenterActivityTest.text(agreement, R.id.layout_tv_title));
		// The page comes from loaded data rather than a URL, so the HTML string is read from the
		// shadow web view.
		String html = Shadows.shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadData().data;
		assertEquals("<html><body><p>好汕头用户服务协议：请遵守相关法律法规，文明使用本应用。</p></body></html>", html);
		assertFalse(app.isUnreadAgree());
	}
}
