/*
 * Hosts PreferentsFragment in a plain activity, with the fragment transaction forced to run at
 * once, and checks the promotions grid. Four cards are listed, the expired and removed ones left
 * out, and tapping the first card starts CompanyActivity with object key "4".
 */
package com.zq.android_framework.activity.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.Screens;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.goodshantou.Host;

/** K28: the platform's promotions list (nothing hosts it; hosted here by a plain activity). */
@RunWith(RobolectricTestRunner.class)
public class PreferentsFragmentTest {

	// K28
	@Test
	public void listsTheCardsOnOfferAndOpensOne() {
		Host.server().reset();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, new PreferentsFragment()).commit();
		// executePendingTransactions applies the commit now, so the fragment's views exist before
		// the idle and the text read.
		host.getFragmentManager().executePendingTransactions();
		Host.idle();
		String shown = Screens.text(host);
		assertTrue(shown, shown.contains("优惠促销列表"));
		// Each card shows as title, quantity or price, then 立即领取, in grid order.
		assertTrue(shown, shown.contains("礼品50元现金券|1次|立即领取|￥500.00|500元充值卡|立即领取"));
		GridView grid = (GridView) host.findViewById(R.id.layout_gridview);
		// the expired and the removed card are left out
		assertEquals(4, grid.getAdapter().getCount());
		// The first child view, position 0 and row id 0 stand in for a tap on the first card.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent next = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("stobjkey2014"));
	}
}
