/*
 * Tests of the user's prize list. Each test resets the server, signs in with a token and opens the
 * list, then checks the rows, the per-row logistics button and the empty page. WS10001 has two
 * prizes, of which only the second is dispatched; WS10002 has none.
 */
package com.zq.android_framework.activity.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.order.OrderLogisticsActivity;
import com.zq.controls.pullrefreshview.PullToRefreshListView;
import com.zq.goodshantou.Host;

/** K30: the user's prizes ("中奖查询") and the logistics of a dispatched one. */
@RunWith(RobolectricTestRunner.class)
public class PrizeActivityTest {

	@Before
	public void seed() {
		// Only the reset happens here; the sign-in is in open because the two tests use different
		// tokens.
		Host.server().reset();
	}

	static PrizeActivity open(String token) {
		Host.signIn(RuntimeEnvironment.application, token);
		// as the user centre's 中奖查询 menu opens it
		PrizeActivity screen = Robolectric.buildActivity(PrizeActivity.class, new Intent()).setup().get();
		Host.idle();
		return screen;
	}

	// K30
	@Test
	public void listsMyPrizesAndTheLogisticsOfADispatchedOne() {
		PrizeActivity screen = open("WS10001");
		String shown = Screens.text(screen);
		assertTrue(shown, shown.contains("车友汇开业抽奖|一等奖|行车记录仪|车友汇开业抽奖|二等奖|车载香薰|奖品已派发|查看物流"));
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_listview)).getRefreshableView();
		// Row 0 is not dispatched, so its logistics button is hidden; row 1 is dispatched, and its
		// button starts the logistics screen.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.layout_btn_wuliu).getVisibility());
		list.getChildAt(1).findViewById(R.id.layout_btn_wuliu).performClick();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		// The started intent is only recorded, so the logistics screen is built from it and then
		// idled before its text is read.
		OrderLogisticsActivity logistics = Robolectric.buildActivity(OrderLogisticsActivity.class, next).setup().get();
		Host.idle();
		assertTrue(Screens.text(logistics).contains("物流公司 顺丰速运/运单号码 SF1029384756"));
	}

	// K30: someone who never won sees the empty page
	@Test
	public void noPrizesShowsTheEmptyPage() {
		PrizeActivity screen = open("WS10002");
		// A user with no prizes gets the empty layout, shown together with its message.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.my_empty_layout).getVisibility());
		assertTrue(Screens.text(screen).contains("您还没有中奖"));
	}
}
