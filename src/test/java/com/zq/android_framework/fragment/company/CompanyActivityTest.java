/*
 * Exercises the merchant mini-site shell through the Shop helpers. Tab titles come from the
 * company's menu rows, and back presses unwind the screens down to the home and then finish. Guide
 * pages show on a shop's first visit only, and each action code opens its own screen. The tests
 * also cover an unknown shop id, a shop started from another that is then destroyed, and opening a
 * shop under the Etui configuration. The server is reset before each test and the Shantou
 * configuration restored after it.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileReader;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.google.gson.Gson;
import com.zq.android_framework.R;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.model.ZQProject;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.goodshantou.Host;

/** The merchant mini-site shell: tabs from the shop's menus, action codes, back stack, guide pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	@After
	public void shantouAgain() throws Exception {
		shantou();
	}

	// C04
	@Test
	public void tabsTakeTheShopsMenuTitlesAndBackWalksTheScreensBack() {
		// Renames the fifth menu row of shop 1 in the server data; the about tab then carries that
		// title.
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> menus = (List<Map<String, Object>>) Host.server().table("companies").get(0).get("menus");
		menus.get(4).put("title", "店铺介绍");
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyIndex, null);
		assertEquals("店铺介绍", text(shop, R.id.TabScancode));
		assertEquals("商家留言", text(shop, R.id.TabRecord));
		assertTrue(shows(shop, "车友汇生活馆"));

		// Menu, news list and news detail push three screens; each back press below pops one, and
		// the fourth, from the home, finishes the activity.
		tap(shop, R.id.TabMenu);
		tap(shop, "商家资讯");
		tap(shop, "车友汇新店开业");
		assertTrue(shop.GetFragmentVisible(CompanyNewsDetailFragment.class.getSimpleName()));
		shop.onBackPressed();
		Host.idle();
		assertTrue(shop.GetFragmentVisible(CompanyNewsFragment.class.getSimpleName()));
		shop.onBackPressed();
		Host.idle();
		assertTrue(shop.GetFragmentVisible(CompanyMenuFragment.class.getSimpleName()));
		shop.onBackPressed();
		Host.idle();
		assertTrue(shop.GetFragmentVisible(CompanyIndexFragment.class.getSimpleName()));
		shop.onBackPressed();
		assertTrue(shop.isFinishing());
	}

	// C04
	@Test
	public void theGuidePagesShowOnTheFirstVisitOnly() {
		CompanyActivity shop = open("3", CompanyActivityEnum.CompanyIndex, null);
		View guide = shop.findViewById(R.id.layout_guide);
		assertEquals(View.VISIBLE, guide.getVisibility());
		ViewPager pages = (ViewPager) shop.findViewById(R.id.layout_viewpager);
		assertEquals(3, pages.getAdapter().getCount());
		// Moving to the last of the three pages (index 2) dismisses the guide.
		pages.setCurrentItem(2);
		Host.idle();
		assertFalse(guide.isShown());

		// A second open of the same shop skips the guide, so the seen state outlives the first
		// activity.
		shop = open("3", CompanyActivityEnum.CompanyIndex, null);
		assertFalse(shop.findViewById(R.id.layout_guide).isShown());
	}

	// C04, C11, C22: an action code opens its screen with the shop's data
	@Test
	public void actionCodesOpenTheirScreens() {
		// CompanyProducts takes a third argument, here "2", alongside the shop id.
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyProducts, "2");
		assertTrue(shows(shop, "手打鱼丸"));
		assertTrue(shows(shop, "潮汕牛肉丸"));

		shop = open("1", CompanyActivityEnum.UnitList, null);
		assertTrue(shows(shop, "汕头市交通运输局"));
		shop = open("1", CompanyActivityEnum.MemberList, null);
		assertTrue(shows(shop, "陈先生的奔驰车队"));
	}

	// C04
	@Test
	public void aShopThatDoesNotExistIsClosedWithTheServersWord() {
		CompanyActivity shop = open("99", CompanyActivityEnum.CompanyIndex, null);
		// Shop 99 is not in the table; confirming the error dialog closes the shop.
		answer("确定");
		assertTrue(shop.isFinishing());
	}

	// C04: a shop opened from another (which closes behind it) keeps calling the merchant service
	@Test
	public void aShopOpenedFromAnotherKeepsTheMerchantService() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class).putExtra("STproductcompany2014", "1");
		ActivityController<CompanyActivity> first = Robolectric.buildActivity(CompanyActivity.class, intent).setup();
		Host.idle();
		IntentUtil.ShowCompanyActivity(first.get(), "2", null, CompanyActivityEnum.CompanyIndex);
		CompanyActivity second = start(next(first.get()));
		// The first shop is destroyed before the tab tap, so the check covers the second shop once
		// it stands alone.
		first.pause().stop().destroy();
		tap(second, R.id.TabScancode);
		String about = null;
		// Keeps the last GetAboutUs request, which is the one made by the tap on the second shop's
		// about tab.
		for (String call : Host.server().requests) {
			if (call.contains("GetAboutUs")) about = call;
		}
		assertTrue(about, about.startsWith("POST http://etInterface.backend.example/"));
	}

	// C04: the Etui app opens a shop the same way
	@Test
	public void theEtuiAppOpensTheShop() throws Exception {
		// Loads the Etui project file into ZQConfig; the @After step switches back.
		ZQConfig.Init(new Gson().fromJson(new FileReader("src/main/assets-etui/zqproject.json"), ZQProject.class));
		assertEquals(ZQProjectEnum.Etui, ZQConfig.zqProjectEnum);
		CompanyActivity shop = open("2", CompanyActivityEnum.CompanyIndex, null);
		assertTrue(shows(shop, "汕头文旅礼品店"));
		assertTrue(shows(shop, "汕头老城主题T恤上新"));
	}
}
