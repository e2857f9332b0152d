/*
 * Checks the merchant brand grid reached three ways: from the 品牌 header on the specialty tab, from
 * the result the user centre returns, and from the brand tab of the Etui flavour. The first two
 * compare the joined screen texts against the seeded merchants. The third adds merchants to the
 * server table and counts the adapter as pages load. Because one test switches to the Etui
 * flavour, the @After step resets the server and switches back.
 */
package com.zq.android_framework.fragment.company;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.usercenter.UserCenterActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.etui.Etui;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.goodshantou.Host;

/** The brand grid (C01), from the 汕货 tab's brand header and from the Etui brand tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class BrandFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	@After
	public void shantouAgain() {
		// Runs after every test, the Etui one included, so the next test starts with reset data
		// and the Shantou flavour.
		Host.server().reset();
		Etui.shantou();
	}

	private static GridView grid(Activity shell) {
		// The pull-to-refresh wrapper holds the real GridView, whose adapter count the paging test
		// checks.
		return ((PullToRefreshGridView) shell.findViewById(R.id.pull_gridview)).getRefreshableView();
	}

	// C01: the 汕货 tab's brand header opens the grid of the merchants; a tap opens that merchant's home
	@Test
	public void brandHeaderListsMerchantsAndOpensOne() throws Exception {
		Activity shell = Views.startApp();
		shell.findViewById(R.id.rbSpecialty).performClick();
		Host.idleFor(500);
		Etui.tap(Views.find(shell, "品牌"));
		Host.idleFor(250);
		// The pull-up footer label is dropped first, so the comparison covers the title, the
		// pull-down label and the three merchants in order.
		assertEquals("品牌|下拉可以刷新|车友汇生活馆|汕头文旅礼品店|南澳数码城|", Views.texts(shell).replace("上拉加载更多|", ""));
		Views.clickItem(shell, "汕头文旅礼品店");
		Intent shop = Views.next();
		assertEquals(CompanyActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("2", shop.getStringExtra("STproductcompany2014"));
		assertEquals(CompanyActivityEnum.CompanyIndex.GetActivityValue(), shop.getIntExtra("STAETIONKEY2014", 0));
	}

	// C01: the user centre's "back to the shop list" result (from the followed shops) shows the brand grid
	@Test
	public void theShopListResultShowsTheGrid() throws Exception {
		Activity shell = Views.startApp();
		Host.signIn(shell, "WS10001");
		shell.findViewById(R.id.img_head).performClick();
		// img_head opens a popup; its list row at position 1 leads to the user centre.
		PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) menu.getContentView().findViewById(R.id.list)).performItemClick(null, 1, 1);
		Intent centre = Views.next();
		assertEquals(UserCenterActivity.class.getName(), centre.getComponent().getClassName());
		// Returning REQUEST_SEARCH_COMPANY_LIST with no data makes the shell show the brand grid.
		Shadows.shadowOf(shell).receiveResult(centre, ZQConfig.REQUEST_SEARCH_COMPANY_LIST, null);
		Host.idleFor(250);
		assertEquals("品牌|下拉可以刷新|车友汇生活馆|汕头文旅礼品店|南澳数码城|", Views.texts(shell).replace("上拉加载更多|", ""));
	}

	// C01: the Etui brand tab shows the first 10 merchants; scrolling to the end brings the rest, and then nothing more
	@Test
	public void theBrandTabLoadsTenAtATime() throws Exception {
		List<Map<String, Object>> companies = Host.server().table("companies");
		// Clones the first merchant nine times with ids 4 to 12, so together with the three seeded
		// ones the server holds 12: one full page of 10 and a second page of 2.
		for (int i = 4; i <= 12; i++) {
			Map<String, Object> c = new LinkedHashMap<String, Object>(companies.get(0));
			c.put("id", i);
			c.put("companyName", "商家" + i);
			companies.add(c);
		}
		Activity shell = Etui.start();
		shell.findViewById(R.id.TabBrand).performClick();
		Host.idleFor(250);
		GridView grid = grid(shell);
		assertEquals(10, grid.getAdapter().getCount());
		Etui.scrollToEnd(grid);
		Host.idleFor(250);
		assertEquals(12, grid.getAdapter().getCount());
		// Child 11 is the last of the 12 cells, the merchant with id 12, which shows the second
		// page joined the grid.
		Views.clickItem(grid.getChildAt(11));
		assertEquals("12", Views.next().getStringExtra("STproductcompany2014"));
		Etui.scrollToEnd(grid);
		Host.idleFor(250);
		// A further scroll past the end, with nothing left to load, keeps the count at 12.
		assertEquals(12, grid.getAdapter().getCount());
	}
}
