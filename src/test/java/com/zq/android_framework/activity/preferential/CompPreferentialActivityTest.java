/*
 * Checks the published-card list of merchant WS10002. It asserts the rows' text in order, confirms
 * that another shop's gift voucher is absent, and checks that clicking a row's layout_content
 * starts the detail screen for pid 1.
 */
package com.zq.android_framework.activity.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.Screens;
import com.zq.controls.pullrefreshview.PullToRefreshListView;
import com.zq.goodshantou.Host;

/** K24: the cards a merchant has published. */
@RunWith(RobolectricTestRunner.class)
public class CompPreferentialActivityTest {

	// K24
	@Test
	public void listsTheShopsCardsAndOpensOne() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		// as the merchant centre's 易惠卡 menu opens it
		CompPreferentialActivity screen = Robolectric.buildActivity(CompPreferentialActivity.class, new Intent()).setup().get();
		Host.idle();
		String shown = Screens.text(screen);
		// The expected string fixes the row order: stored-value card, discount card, then count
		// card, each with its validity range.
		assertTrue(shown, shown.contains("金额500元|500元充值卡|2026-01-01/至/2027-12-31|8.5折|美食8.5折卡|2026-01-01/至/2027-12-31|10次|洗车次数卡"));
		assertTrue(shown, !shown.contains("礼品50元现金券"));
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_listview)).getRefreshableView();
		// The click goes to the row's layout_content view, not to the row itself.
		list.getChildAt(2).findViewById(R.id.layout_content).performClick();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(CompPreferentialDetailActivity.class.getName(), next.getComponent().getClassName());
		// pid is read as an int extra, with 0 as the fallback if it is missing.
		assertEquals(1, next.getIntExtra("pid", 0));
	}
}
