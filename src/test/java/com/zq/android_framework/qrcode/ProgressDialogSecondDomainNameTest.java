/*
 * Tests the wait screen that a scanned shop-subdomain address opens. The redirect rules are loaded
 * before each test. The scanned helper starts the screen with the address, checks that a dialog
 * shows, and idles long enough for the shop lookup. It then requires the screen to have finished
 * and returns the intent it started. A known shop's search address becomes an in-app shop search,
 * while other pages and unknown subdomains go to the web view unchanged.
 */
package com.zq.android_framework.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.zq.android_framework.Views;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.asynctask.GetScanRedirectConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.goodshantou.Host;

/** The wait screen for a scanned shop subdomain: it looks the shop up, then routes the address with it. */
@RunWith(RobolectricTestRunner.class)
public class ProgressDialogSecondDomainNameTest {

	@Before
	public void rules() {
		Host.server().reset();
		// The rules are fetched with a bare activity as context and then idled through, so they
		// are in place before any scan is routed.
		new GetScanRedirectConfig(Robolectric.buildActivity(Activity.class).setup().get()).execute();
		Host.idle();
	}

	static Intent scanned(String url) {
		ProgressDialogSecondDomainName wait = Robolectric.buildActivity(ProgressDialogSecondDomainName.class,
				new Intent().putExtra("url", url)).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Host.idleFor(1500);
		assertTrue(wait.isFinishing());
		return Views.next();
	}

	// S23: a shop's search address searches in that shop; its other pages and unknown shops open in the browser
	@Test
	public void theShopIsLookedUpThenTheAddressRouted() {
		Intent search = scanned("http://stwenlv.portal.example/m/search/pr/丸");
		assertEquals(CompanyActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(CompanyActivityEnum.CompanySearch.GetActivityValue(), search.getIntExtra("STAETIONKEY2014", 0));
		assertEquals("2", search.getStringExtra("STproductcompany2014"));
		// The keyword is the last part of the search address, and the shop id comes from the
		// lookup.
		assertEquals("丸", search.getStringExtra("stsearchkeywordkey2014"));

		// Neither address matches a shop search, so each one is passed to the web view exactly as
		// it was scanned.
		for (String url : new String[] { "http://stwenlv.portal.example/about", "http://nobody.portal.example/m" }) {
			Intent page = scanned(url);
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(url, page.getStringExtra("stloadurl2014"));
		}
	}
}
