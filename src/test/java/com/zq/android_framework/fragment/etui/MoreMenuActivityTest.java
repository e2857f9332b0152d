/*
 * Checks that each item of the Etui "more" menu opens its platform-wide page with entries from the
 * seeded data. Before each test the server is reset and the Etui app is started, and the intent
 * the more tab starts is saved. choose builds a new menu from that intent for every item, because
 * picking an item finishes the menu. The chosen intent's "id" extra names the page, and that page
 * is then built and searched for its heading and one seeded entry. After each test the server is
 * reset and the Shantou config is restored.
 */
package com.zq.android_framework.fragment.etui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.goodshantou.Host;

/** The Etui "more" menu: platform-wide pages (S13); its 汕头 item (S14) is tested in the Etui build, EtuiAppTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MoreMenuActivityTest {
	/**
	 * Kept so that every choice can rebuild the menu from the same intent.
	 */
	private Intent more;

	@Before
	public void openTheMenu() throws Exception {
		Host.server().reset();
		Activity shell = Etui.start();
		shell.findViewById(R.id.TabMoreMenu).performClick();
		more = Shadows.shadowOf(shell).getNextStartedActivity();
	}

	@After
	public void shantouAgain() {
		Host.server().reset();
		Etui.shantou();
	}

	/**
	 * This helper idles once, whereas Etui.open idles for 4000 ms.
	 */
	private static Activity open(Intent intent) throws Exception {
		Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		Host.idle();
		return a;
	}

	/** Taps the item in a new menu and returns what it started; the menu closes. */
	private Intent choose(String item) throws Exception {
		Activity menu = open(more);
		Views.clickItem(menu, item);
		assertTrue(menu.isFinishing());
		return Shadows.shadowOf(menu).getNextStartedActivity();
	}

	// S13: each item opens its platform-wide page, with every shop's entries
	@Test
	public void eachItemOpensItsPlatformWidePage() throws Exception {
		// Each row holds a menu item, the heading its page should show, and a seeded entry. ids
		// lines up with these rows by index.
		String[][] pages = { { "优惠促销", "易惠卡", "洗车次数卡" }, { "抽奖", "精彩活动", "南澳数码节抽奖" }, { "资讯", "新闻资讯", "冬季用车保养小贴士" },
				{ "活动", "精彩活动", "自驾南澳岛车友会" }, { "招聘", "招聘列表", "售后工程师" } };
		CompanyActivityEnum[] ids = { CompanyActivityEnum.CompanyYouHui, CompanyActivityEnum.DrawList, CompanyActivityEnum.CompanyNews,
				CompanyActivityEnum.CompanyActivityList, CompanyActivityEnum.CompanyJob };
		for (int i = 0; i < pages.length; i++) {
			Intent page = choose(pages[i][0]);
			// The item name is the assertion message, so a failure names the row; -1 marks a
			// missing extra.
			assertEquals(pages[i][0], ids[i].GetActivityValue(), page.getIntExtra("id", -1));
			Activity a = open(page);
			assertNotNull(pages[i][0], Etui.find(a, pages[i][1]));
			assertNotNull(pages[i][0], Etui.find(a, pages[i][2]));
		}
	}

}
