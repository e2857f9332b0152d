/*
 * Checks a shop's activity list. Shop 1 shows only its own activities. A normal activity opens its
 * web page with the signed-in user in the URL and records a visit, while an activity whose type is
 * set to "1" opens the lucky draw inside the shop. The Etui list, reached through include(), shows
 * every shop's activities, so each test ends by switching back to the Shantou flavour.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.activity.prize.DrawDetailFragment;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.goodshantou.Host;

/** A shop's activities (or every shop's): a web page or a lucky draw. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyActivityListFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	@After
	public void shantouAgain() throws Exception {
		shantou();
	}

	// C21
	@Test
	public void anActivityOpensItsPageForTheSignedInUserAndIsCounted() {
		// Signing in before the shop opens puts the user into the activity page's query string.
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyActivityList, null);
		assertTrue(shows(shop, "车友冬季免费检测周"));
		assertFalse(shows(shop, "国庆洗车节"));
		assertFalse(shows(shop, "文创T恤设计大赛"));
		tap(shop, "自驾南澳岛车友会");
		Intent page = next(shop);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("stloadurl2014").startsWith("http://www.backend.example/m/activity/2?user="));
		List<Map<String, Object>> visits = Host.server().table("visits");
		// The newest visit row has type 4 and the activity's id 2; both are compared as strings,
		// since the table may hold numbers.
		assertEquals("4", String.valueOf(visits.get(visits.size() - 1).get("type")));
		assertEquals("2", String.valueOf(visits.get(visits.size() - 1).get("objid")));
	}

	// C21: a draw-type activity opens the lucky draw; Etui lists every shop's activities
	@Test
	public void aDrawActivityOpensTheDrawAndEtuiListsAll() throws Exception {
		// Setting the first activity's type to "1" makes it a draw, so tapping it shows
		// DrawDetailFragment in the shop instead of starting a page.
		Host.server().table("activities").get(0).put("type", "1");
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyActivityList, null);
		tap(shop, "车友冬季免费检测周");
		assertTrue(shop.GetFragmentVisible(DrawDetailFragment.class.getSimpleName()));

		Activity all = include(CompanyActivityEnum.CompanyActivityList);
		assertTrue(shows(all, "文创T恤设计大赛"));
		assertTrue(shows(all, "自驾南澳岛车友会"));
	}
}
