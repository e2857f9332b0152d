/*
 * Tests of the screen for one won prize. Each test resets the server, signs in as one user and
 * opens the screen with a prize id in stdrawidkey2014, as a row of the prize list does. Prize 2 is
 * dispatched, and it links to its logistics and back to its lottery inside the shop. Prize 1 is
 * not dispatched and hides the logistics row.
 */
package com.zq.android_framework.activity.prize;

import static org.junit.Assert.assertEquals;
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
import com.zq.android_framework.activity.usercenter.order.OrderLogisticsActivity;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.goodshantou.Host;

/** K31: one prize I won: the lottery, its state, dispatch and logistics. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterDrawDetailActivityTest {

	@Before
	public void user() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10001");
	}

	static UserCenterDrawDetailActivity open(String pid) {
		// as a row of 中奖查询 opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterDrawDetailActivity.class).putExtra("stdrawidkey2014", pid);
		UserCenterDrawDetailActivity screen = Robolectric.buildActivity(UserCenterDrawDetailActivity.class, intent).setup().get();
		Host.idle();
		return screen;
	}

	// K31
	@Test
	public void showsTheDispatchedPrizeAndOpensItsLotteryAndLogistics() {
		UserCenterDrawDetailActivity screen = open("2");
		String shown = Screens.text(screen);
		// The expected order is title, period, state, level, prize, dispatch state and logistics
		// label.
		assertTrue(shown, shown.contains("车友汇开业抽奖|2026-10-01 至 2026-10-31|已结束|二等奖|车载香薰|已派发|查看物流"));
		screen.findViewById(R.id.relation_wuliu).performClick();
		assertEquals(OrderLogisticsActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Each getNextStartedActivity call takes one recorded intent, so this second call returns
		// the lottery's intent and not the logistics one.
		screen.findViewById(R.id.relation_detail).performClick();
		Intent lottery = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(CompanyActivity.class.getName(), lottery.getComponent().getClassName());
		// These are the same three extras that DrawDetailFragmentTest.open passes to the shop
		// activity.
		assertEquals(CompanyActivityEnum.DrawDetail.GetActivityValue(), lottery.getIntExtra("STAETIONKEY2014", 0));
		assertEquals("1", lottery.getStringExtra("STproductcompany2014"));
		assertEquals("2", lottery.getStringExtra("stobjkey2014"));
	}

	// K31: a prize not yet dispatched has no logistics
	@Test
	public void aPrizeNotYetDispatchedHasNoLogistics() {
		UserCenterDrawDetailActivity screen = open("1");
		assertTrue(Screens.text(screen).contains("一等奖|行车记录仪|未派发"));
		// The logistics row is hidden entirely, not merely disabled.
		assertEquals(View.GONE, screen.findViewById(R.id.relation_wuliu).getVisibility());
	}
}
