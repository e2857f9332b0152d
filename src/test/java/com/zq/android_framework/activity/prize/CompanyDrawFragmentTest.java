/*
 * Checks the lottery list in its two hosts: a shop page opened on one shop's draw list, and the
 * generic fragment host given the same DrawList value under id. With a shop id, the list holds
 * only that shop's running lotteries, and a tap shows the lottery's detail inside the same shop
 * page. Without a shop id, the list covers every shop's lotteries, and a tap starts a shop page
 * for the lottery's shop. Neither test signs in.
 */
package com.zq.android_framework.activity.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.fragment.etui.IncludeFragmentActivity;
import com.zq.controls.pullrefreshview.PullToRefreshListView;
import com.zq.goodshantou.Host;

/** K32: the lotteries of one shop, or of all shops. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDrawFragmentTest {

	@Before
	public void seed() {
		// Only the server is reset here, because both tests read lists that anyone can see.
		Host.server().reset();
	}

	/**
	 * Both hosts use pull_listview, so one helper serves both; item clicks go to the ListView held
	 * inside the refresh wrapper.
	 */
	static ListView rows(android.app.Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.pull_listview)).getRefreshableView();
	}

	// K32: a shop's running lotteries; a tap opens the lottery in the shop
	@Test
	public void listsAShopsLotteriesAndOpensOne() {
		// as IntentUtil.ShowCompanyLotteryList opens it from outside the shop
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class).putExtra("STproductcompany2014", "1")
				.putExtra("STAETIONKEY2014", CompanyActivityEnum.DrawList.GetActivityValue());
		CompanyActivity shop = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
		Host.idle();
		String shown = Screens.text(shop);
		assertTrue(shown, shown.contains("抽奖列表|下拉可以刷新|车友汇年终幸运大抽奖|2026-12-01 至 2027-01-31|"));
		// the ended, the removed and other shops' lotteries are not listed
		assertTrue(shown, !shown.contains("车友汇开业抽奖") && !shown.contains("国庆幸运转盘") && !shown.contains("南澳数码节抽奖"));
		// performItemClick calls the item-click listener directly with position 0 and id 0,
		// without any touch event.
		rows(shop).performItemClick(rows(shop).getChildAt(0), 0, 0);
		Host.idle();
		shown = Screens.text(shop);
		// The shop activity's own text now shows 抽奖详情 for the tapped lottery, so the detail is
		// checked on the same screen rather than through a started intent.
		assertTrue(shown, shown.contains("抽奖详情|车友汇年终幸运大抽奖|2026-12-01 至 2027-01-31"));
	}

	// K32: the Etui "more" menu lists every shop's lotteries
	@Test
	public void theMoreMenuListsAllShopsLotteries() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncludeFragmentActivity.class).putExtra("id",
				CompanyActivityEnum.DrawList.GetActivityValue());
		IncludeFragmentActivity more = Robolectric.buildActivity(IncludeFragmentActivity.class, intent).setup().get();
		Host.idle();
		String shown = Screens.text(more);
		// The all-shops list includes 南澳数码节抽奖 from another shop, listed before shop 1's running
		// lottery.
		assertTrue(shown, shown.contains("精彩活动|下拉可以刷新|南澳数码节抽奖|2026-12-10 至 2027-02-28|车友汇年终幸运大抽奖|2026-12-01 至 2027-01-31"));
		rows(more).performItemClick(rows(more).getChildAt(0), 0, 0);
		Intent next = Shadows.shadowOf(more).getNextStartedActivity();
		assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
		// Row 0 belongs to shop 3 and lottery 3, which are sent as the company extra and the
		// object extra.
		assertEquals("3", next.getStringExtra("STproductcompany2014"));
		assertEquals("3", next.getStringExtra("stobjkey2014"));
	}
}
