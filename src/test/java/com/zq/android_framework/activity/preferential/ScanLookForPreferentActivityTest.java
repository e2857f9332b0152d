/*
 * Covers the merchant's view of a customer's held card and the two ways to reach it. open passes
 * the held-card id and user 2 as the confirm page does, while the scan test goes through
 * ResultByUserActivity's list of that customer's cards at this shop. From the card,
 * layout_btn_uses either starts CompanyWaitConfirmNumber with an input type, or, for a card with
 * no uses left, shows a dialog and starts nothing. Setup resets the data and signs in merchant
 * WS10002 before each test.
 */
package com.zq.android_framework.activity.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.prize.Screens;
import com.zq.android_framework.fragment.company.CompanyWaitConfirmNumber;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** K27: the merchant looks at a customer's card and starts to redeem it. */
@RunWith(RobolectricTestRunner.class)
public class ScanLookForPreferentActivityTest {

	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/** Opens the customer's card as the confirm page's "查看易惠卡" does. */
	public static ScanLookForPreferentActivity open(int heldCard) {
		// Both extras are ints here: stusespreferentidkey2014 is the held card and stuserkey2014
		// the customer.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanLookForPreferentActivity.class)
				.putExtra("stusespreferentidkey2014", heldCard).putExtra("stuserkey2014", 2);
		ScanLookForPreferentActivity screen = Robolectric.buildActivity(ScanLookForPreferentActivity.class, intent).setup().get();
		Host.idle();
		return screen;
	}

	// K27
	@Test
	public void showsTheCardAndAsksForTheAmount() {
		ScanLookForPreferentActivity screen = open(2);
		String shown = Screens.text(screen);
		// Held card 2 is the 500元 stored-value card with 320 left, which is shown as the ￥320
		// 抵用金额.
		assertTrue(shown, shown.contains("500元充值卡|类型：|充值卡|抵用金额|￥320|有效期：|2026-01-01 至 2027-12-31|2026-10-12 15:02:00"));
		screen.findViewById(R.id.layout_btn_uses).performClick();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(CompanyWaitConfirmNumber.class.getName(), next.getComponent().getClassName());
		// a stored-value card without a use limit is redeemed by amount
		assertEquals(2, next.getIntExtra("STwaitconfirminputtype2014", 0));
		// The same held-card id is passed on, so the amount page redeems this card.
		assertEquals(2, next.getIntExtra("stusespreferentidkey2014", 0));
	}

	// K27: the merchant scans the customer's code: his cards of this shop are listed, the one tapped opens with its balance
	@Test
	public void theScannedCustomersCardsOfThisShopOpenWithTheirBalance() {
		// The scanned MECARD's ETID 2 names the same customer as uid "2".
		Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ResultByUserActivity.class).putExtra("uid", "2")
				.putExtra("result", "MECARD:ETID:2;N:陈小明;;");
		ResultByUserActivity list = Robolectric.buildActivity(ResultByUserActivity.class, scanned).setup().get();
		Host.idle();
		String shown = Screens.text(list);
		assertTrue(shown, shown.contains("洗车次数卡") && shown.contains("500元充值卡"));
		// The gift voucher belongs to another shop, so it is left out of this shop's list.
		assertFalse(shown, shown.contains("礼品50元现金券"));
		View row = Views.find(list, "500元充值卡");
		while (row.getId() != R.id.layout_item) row = (View) row.getParent();
		row.performClick();
		// The card screen is built from the intent the list row started, so it opens the tapped
		// card.
		ScanLookForPreferentActivity card = Robolectric.buildActivity(ScanLookForPreferentActivity.class,
				Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
		Host.idle();
		assertTrue(Screens.text(card), Screens.text(card).contains("500元充值卡|类型：|充值卡|抵用金额|￥320|"));
	}

	// K27: a card with no uses left is refused
	@Test
	public void aUsedUpCardIsRefused() {
		// Edits the reset table directly, setting held card 1's remaining uses to "0" before the
		// screen loads it.
		Services.find(Host.server().table("usercards"), "id", "1").put("leavefrequency", "0");
		ScanLookForPreferentActivity screen = open(1);
		screen.findViewById(R.id.layout_btn_uses).performClick();
		assertTrue(Screens.dialog(), Screens.dialog().contains("该易惠卡可用次数已用完。"));
		// The refusal must stop before any navigation, so no activity is started.
		assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
	}
}
