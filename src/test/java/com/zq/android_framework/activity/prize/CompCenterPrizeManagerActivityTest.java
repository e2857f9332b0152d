/*
 * Checks the merchant's list screen in its two modes, lotteries (抽奖管理) and activities (活动管理), each
 * reached the way the app reaches it. The lottery mode is reached from the merchant centre's menu
 * item, and the activity mode from an activity push. Each test captures the intent that the entry
 * point starts, builds the screen from it with open, then taps a row with tapRow. It checks which
 * detail activity the row's intent names and which id extra that intent carries.
 */
package com.zq.android_framework.activity.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.fragment.company.CompanyCenterIndexActivity;
import com.zq.android_framework.push.PushLogInfo;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.goodshantou.Host;

/** K36: the merchant's lotteries (抽奖管理) and activities (活动管理). */
@RunWith(RobolectricTestRunner.class)
public class CompCenterPrizeManagerActivityTest {

	@Before
	public void merchant() {
		// Resetting first puts back the server rows that the lists read, before the merchant
		// account signs in.
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/**
	 * setup runs create, start and resume; idling afterwards lets the list load before any test
	 * reads its text or its rows.
	 */
	static CompCenterPrizeManagerActivity open(Intent intent) {
		CompCenterPrizeManagerActivity screen = Robolectric.buildActivity(CompCenterPrizeManagerActivity.class, intent).setup().get();
		Host.idleFor(250);
		return screen;
	}

	/** Taps row i of the list (its inner layout carries the click). */
	static Intent tapRow(CompCenterPrizeManagerActivity screen, int i) {
		// The pull-to-refresh wrapper holds the GridView. getChildAt indexes laid-out children
		// only, so i counts from the first row shown.
		GridView list = ((PullToRefreshGridView) screen.findViewById(R.id.layout_pull_refresh_view)).getRefreshableView();
		list.getChildAt(i).findViewById(R.id.all_layout).performClick();
		return Shadows.shadowOf(screen).getNextStartedActivity();
	}

	// K36: the merchant centre's 抽奖管理 lists the shop's lotteries of every state; a row opens its detail
	@Test
	public void listsTheLotteriesFromTheMerchantCentre() {
		CompanyCenterIndexActivity centre = Robolectric.buildActivity(CompanyCenterIndexActivity.class).setup().get();
		Host.idle();
		View item = Views.find(centre, "抽奖管理");
		while (item.getId() != R.id.layout_item) item = (View) item.getParent();
		item.performClick();
		CompCenterPrizeManagerActivity screen = open(Shadows.shadowOf(centre).getNextStartedActivity());
		String shown = Screens.text(screen);
		assertTrue(shown, shown.contains("抽奖管理|"));
		assertTrue(shown, shown.contains("车友汇年终幸运大抽奖|2026-12-01 至 2027-01-31|进行中|车友汇开业抽奖|2026-10-01 至 2026-10-31|已结束"
				+ "|国庆幸运转盘|2026-09-25 至 2026-10-08|已下架"));
		// Row 1 is the second lottery listed, 车友汇开业抽奖, and its id 2 goes to the detail under
		// stdrawidkey2014.
		Intent detail = tapRow(screen, 1);
		assertEquals(CompCenterPDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("stdrawidkey2014"));
	}

	// K36: an activity push (type 30) takes the merchant to 活动管理; a row opens the activity's detail
	@Test
	public void anActivityPushOpensTheActivities() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PushLogInfo push = new PushLogInfo();
		push.setPtype(30);
		push.setIsRead(1);
		push.setPushid(1);
		// JumpByPush starts its target from host, so the next started activity is read from host's
		// shadow and used to open the screen.
		IntentUtil.JumpByPush(host, push, host.getWindow().getDecorView());
		CompCenterPrizeManagerActivity screen = open(Shadows.shadowOf(host).getNextStartedActivity());
		String shown = Screens.text(screen);
		assertTrue(shown, shown.contains("活动管理|"));
		assertTrue(shown, shown.contains("自驾南澳岛车友会|2027-01-09 至 2027-01-10|即将开始|车友冬季免费检测周|2026-12-10 至 2026-12-31|进行中"
				+ "|国庆洗车节|2026-10-01 至 2026-10-07|已下架"));
		// Row 0 is the first activity listed, 自驾南澳岛车友会, whose aid is 2.
		Intent detail = tapRow(screen, 0);
		assertEquals(CompanyActivityDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("aid"));
	}
}
