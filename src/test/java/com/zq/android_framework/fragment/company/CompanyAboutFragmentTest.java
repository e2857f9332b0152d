/*
 * Opens shop 1's about tab and checks its company name, address and web introduction. It then
 * checks that the call button starts a tel: view intent and the website button opens the in-app
 * web view.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.enums.CompanyActivityEnum;

/** "About us": the shop's contacts and introduction, dialling and its website. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyAboutFragmentTest {

	// C09
	@Test
	public void aboutShowsTheContactsAndDialsTheShop() {
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		// TabScancode is the tab that shows the about page in this shell.
		tap(shop, R.id.TabScancode);
		assertTrue(shows(shop, "汕头市车友汇汽车服务有限公司"));
		assertTrue(shows(shop, "汕头市金平区金砂路88号"));
		assertTrue(web(shop, R.id.layout_webview).contains("车友汇成立于2010年"));

		tap(shop, R.id.tv_call);
		Intent dial = next(shop);
		// Dialling is a plain ACTION_VIEW on a tel: URI, not ACTION_CALL.
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:0754-88881234", dial.getData().toString());
		tap(shop, R.id.tv_net);
		Intent site = next(shop);
		assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
		// The website opens inside the app's WebViewActivity, passed through the stloadurl2014
		// extra.
		assertEquals("http://cheyouhui.portal.example/", site.getStringExtra("stloadurl2014"));
	}
}
