/*
 * Tests the user's card list and its title-bar filter. Setup resets the data, signs in WS10001 and
 * opens the list, so every test starts on the default filter with the cards loaded. The filter is
 * a popup list reached through the application shadow's latest popup window, and clicking one of
 * its positions reloads the list.
 */
package com.zq.android_framework.activity.preferential;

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
import com.zq.android_framework.activity.prize.Screens;
import com.zq.controls.pullrefreshview.PullToRefreshListView;
import com.zq.goodshantou.Host;

/** K22: the user's discount cards, with the filter of the title bar. */
@RunWith(RobolectricTestRunner.class)
public class PreferentialActivityTest {

	/**
	 * Built and idled in setup; the tests only read it and click on it.
	 */
	PreferentialActivity screen;

	@Before
	public void open() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		// as the user centre's "易惠卡" menu opens it
		screen = Robolectric.buildActivity(PreferentialActivity.class, new Intent()).setup().get();
		Host.idle();
	}

	// K22
	@Test
	public void listsMyCardsNewestFirstAndOpensOne() {
		String shown = Screens.text(screen);
		assertTrue(shown, shown.contains("礼品50元现金券|汕头文旅礼品店"));
		assertTrue(shown, shown.contains("余额320元|500元充值卡|车友汇生活馆"));
		// Eight uses are left on the count card here; CompPreCaptchaActivityTest's valid code
		// takes that count to 7.
		assertTrue(shown, shown.contains("剩余8次|洗车次数卡"));
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_listview)).getRefreshableView();
		// The first row is the newest card, held card 3 (the gift voucher), which is why the
		// started intent must carry id 3.
		list.getChildAt(0).findViewById(R.id.layout_content).performClick();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(PreferentialDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("id", 0));
	}

	// K22: a filter that matches none of the cards shows the empty view
	@Test
	public void aFilterWithoutCardsShowsTheEmptyView() {
		screen.findViewById(R.id.layout_choice).performClick();
		// The popup is not part of the activity's view tree, so its list is reached through the
		// application's latest popup window.
		ListView choices = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list);
		// Position 2 is the 已用完 choice, which none of the user's cards match.
		choices.performItemClick(null, 2, 2);
		Host.idle();
		String shown = Screens.text(screen);
		// 已用完 may be the first text on screen or sit between others, so both forms are accepted.
		assertTrue(shown, shown.startsWith("已用完") || shown.contains("|已用完|"));
		// layout_nocard becomes visible when the filtered list is empty.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_nocard).getVisibility());
	}

	// K22: picking the filter already shown keeps the list
	@Test
	public void pickingTheShownFilterKeepsTheList() {
		screen.findViewById(R.id.layout_choice).performClick();
		((ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list)).performItemClick(null, 0, 0);
		Host.idle();
		String shown = Screens.text(screen);
		assertTrue(shown, shown.contains("礼品50元现金券"));
	}
}
