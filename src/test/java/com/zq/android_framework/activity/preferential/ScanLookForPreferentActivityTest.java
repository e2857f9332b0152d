package com.zq.android_framework.activity.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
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
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanLookForPreferentActivity.class)
				.putExtra("stusespreferentidkey2014", heldCard).putExtra("stuserkey2014", 1);
		ScanLookForPreferentActivity screen = Robolectric.buildActivity(ScanLookForPreferentActivity.class, intent).setup().get();
		Host.idle();
		return screen;
	}

	// K27
	@Test
	public void showsTheCardAndAsksForTheAmount() {
		ScanLookForPreferentActivity screen = open(2);
		String shown = Screens.text(screen);
		assertTrue(shown, shown.contains("500元充值卡|类型：|充值卡|抵用金额|￥320|有效期：|2026-01-01 至 2027-12-31|2026-10-12 15:02:00"));
		screen.findViewById(R.id.layout_btn_uses).performClick();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(CompanyWaitConfirmNumber.class.getName(), next.getComponent().getClassName());
		// a stored-value card without a use limit is redeemed by amount
		assertEquals(2, next.getIntExtra("STwaitconfirminputtype2014", 0));
		assertEquals(2, next.getIntExtra("stusespreferentidkey2014", 0));
	}

	// K27: a card with no uses left is refused
	@Test
	public void aUsedUpCardIsRefused() {
		Services.find(Host.server().table("usercards"), "id", "1").put("leavefrequency", "0");
		ScanLookForPreferentActivity screen = open(1);
		screen.findViewById(R.id.layout_btn_uses).performClick();
		assertTrue(Screens.dialog(), Screens.dialog().contains("该易惠卡可用次数已用完。"));
		assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
	}
}
