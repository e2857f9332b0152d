package com.zq.android_framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.asynctask.GetScanRedirectConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.fragment.company.Shop;
import com.zq.android_framework.model.UrlParams;
import com.zq.goodshantou.Host;

/** S23: a scanned or tapped address goes to the app's screen its rule names (rules from the web service). */
@RunWith(RobolectricTestRunner.class)
public class ZQUrlFilterTest {
	Activity from;

	@Before
	public void rules() {
		Host.server().reset();
		from = Robolectric.buildActivity(Activity.class).setup().get();
		new GetScanRedirectConfig(from).execute();
		Host.idle();
	}

	Intent open(String url) {
		ZQUrlFilter.urlToActivity(new UrlParams(from, url, true, true));
		Host.idle();
		return Views.next();
	}

	static int screen(Intent shop) {
		assertEquals(CompanyActivity.class.getName(), shop.getComponent().getClassName());
		return shop.getIntExtra("STAETIONKEY2014", 0);
	}

	// S23: first-level rules open typed screens; a unit or member opens its own web page, else the shop's page for it
	@Test
	public void firstLevelAddressesOpenTheirScreens() {
		Intent jobs = open("http://portal.example/m/company/2/job");
		assertEquals(CompanyActivityEnum.CompanyJob.GetActivityValue(), screen(jobs));
		assertEquals("2", jobs.getStringExtra("STproductcompany2014"));

		Intent unit = open("http://portal.example/m/UnitDetail/3");
		assertEquals(WebViewActivity.class.getName(), unit.getComponent().getClassName());
		assertEquals("http://www.partner.example/unit/3", unit.getStringExtra("stloadurl2014"));
		assertEquals("unit", unit.getStringExtra("what"));
		Intent member = open("http://portal.example/m/LeaguerDetail/12");
		assertEquals(CompanyActivityEnum.MemberDetail.GetActivityValue(), screen(member));
		assertEquals("12", member.getStringExtra("stobjkey2014"));
		assertNull(open("http://portal.example/m/LeaguerDetail/99"));

		// a site address no rule knows opens in the browser; another site's is left alone
		assertEquals("http://portal.example/m/zzz", open("http://portal.example/m/zzz").getStringExtra("stloadurl2014"));
		assertFalse(ZQUrlFilter.urlToActivity(new UrlParams(from, "http://www.other.example/x", true, true)));
		assertNull(Views.next());
	}

	// S23, C16: a shop's card-list address lists only that shop's cards, under that shop
	@Test
	public void aShopsCardListAddressListsOnlyItsCards() {
		Intent cards = open("http://portal.example/m/company/2/co");
		assertEquals(CompanyActivityEnum.CompanyYouHui.GetActivityValue(), screen(cards));
		assertEquals("2", cards.getStringExtra("STproductcompany2014"));
		CompanyActivity shop = Shop.start(cards);
		assertTrue(Views.shows(shop, "礼品50元现金券"));
		assertFalse(Views.shows(shop, "洗车次数卡"));
	}

	// S23, C20: a job-detail address opens that job, whose resume goes in as from the shop's list; an unknown job says so and closes
	@Test
	public void aJobDetailAddressOpensItsJob() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		Intent detail = open("http://portal.example/m/company/1/jobdetail/2");
		assertEquals(CompanyActivityEnum.CompanyJobDetail.GetActivityValue(), screen(detail));
		CompanyActivity shop = Shop.start(detail);
		assertTrue(Views.shows(shop, "服务顾问"));
		assertTrue(Views.shows(shop, "大专以上学历，有驾照"));
		assertTrue(Views.shows(shop, "接待客户，安排车辆服务。"));
		Shop.tap(shop, R.id.layout_btn_addjob);
		assertEquals("简历投递成功", Shop.toast());
		assertEquals("2", Host.server().table("resumes").get(0).get("jobid"));

		CompanyActivity none = Shop.start(open("http://portal.example/m/company/1/jobdetail/99"));
		assertNotNull(Shop.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抱歉，不存在该招聘信息！"));
		Shop.answer("确定");
		assertTrue(none.isFinishing());
	}

	// S23: a shop's own subdomain is looked up for its shop; an unknown subdomain opens nothing
	@Test
	public void secondLevelAddressesAreLookedUp() {
		Intent shop = open("http://cheyouhui.portal.example/");
		assertEquals(CompanyActivityEnum.CompanyIndex.GetActivityValue(), screen(shop));
		assertEquals("1", shop.getStringExtra("STproductcompany2014"));
		assertNull(open("http://nobody.portal.example/m"));
	}
}
