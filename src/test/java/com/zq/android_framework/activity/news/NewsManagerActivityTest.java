/*
 * Follows the merchant from the merchant centre into news management, then through its tabs, a row
 * click and the add menu. The setup resets the data and signs in merchant WS10002 before each
 * test. The tall screen qualifier lets long lists lay out fully, so text deep in a tab can be
 * found. tab reaches a ViewPager page through the tag that FragmentPagerAdapter gives each page.
 */
package com.zq.android_framework.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.fragment.company.CompanyCenterIndexActivity;
import com.zq.goodshantou.Host;

/** H14: the merchant's news management, opened from the merchant centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class NewsManagerActivityTest {

	@Before
	public void signInTheMerchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10002");
	}

	/**
	 * Pages are looked up as "android:switcher:<pager id>:<position>", so position 0 is 全部 and 3
	 * is 冻结. The page must already exist, or findFragmentByTag returns null and getView fails.
	 */
	static View tab(NewsManagerActivity screen, int position) {
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	// H14: 全部 lists the merchant's own news, 冻结 is empty; a row opens the news; the toggle shows 添加资讯, which opens step 1
	@Test
	public void listsOwnNewsByTabAndAdds() throws Exception {
		CompanyCenterIndexActivity centre = Robolectric.buildActivity(CompanyCenterIndexActivity.class).setup().get();
		Host.idleFor(250);
		// The label is a child of the row, so the loop climbs parents until it reaches the
		// layout_item view, which is what gets clicked.
		View item = Views.find(centre, "资讯管理");
		while (item.getId() != R.id.layout_item) item = (View) item.getParent();
		item.performClick();
		Intent open = Views.next();
		assertEquals(NewsManagerActivity.class.getName(), open.getComponent().getClassName());
		NewsManagerActivity screen = Robolectric.buildActivity(NewsManagerActivity.class, open).setup().get();
		Host.idleFor(500);
		// Page 0 is read after the half-second idle, so its rows must already be loaded by then.
		String all = Views.texts(tab(screen, 0));
		// the merchant's user id is its shop's id: shop 1's news, not shop 2's
		assertTrue(all, all.contains("冬季用车保养小贴士|2026-12-01 09:00:00|车友汇新店开业|"));
		assertFalse(all, all.contains("汕头老城主题T恤上新"));
		// Page 3 is read before it is selected, so it must already be created and show its empty
		// text.
		assertTrue(Views.texts(tab(screen, 3)).contains("暂无资讯"));
		Views.find(screen, "冻结").performClick();
		// Tapping the 冻结 label selects pager page 3, the same position that tab uses for it.
		assertEquals(3, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());

		Views.clickItem(Views.find(tab(screen, 0), "车友汇新店开业"));
		Intent news = Views.next();
		assertEquals(CompanyActivity.class.getName(), news.getComponent().getClassName());
		// The news id is passed as a string extra, here "2".
		assertEquals("2", news.getStringExtra("stobjkey2014"));
		assertEquals(CompanyActivityEnum.CompanyNewsDetail.GetActivityValue(), news.getIntExtra("STAETIONKEY2014", -1));

		// layout_btn_two stays hidden until btn_right is pressed; only after that can the 添加资讯
		// entry be found and clicked.
		assertFalse(screen.findViewById(R.id.layout_btn_two).isShown());
		screen.findViewById(R.id.btn_right).performClick();
		Views.find(screen, "添加资讯").performClick();
		assertEquals(NewsImageAddActivity.class.getName(), Views.next().getComponent().getClassName());
	}
}
