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
import com.zq.goodshantou.Host;

/** K37: the merchant's own lottery: dates, state, entrants and its award levels. */
@RunWith(RobolectricTestRunner.class)
public class CompCenterPDetailActivityTest {

	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/** Opens the lottery as a row of 抽奖管理 does (IntentUtil.ShowCompanyDrawDetail). */
	static CompCenterPDetailActivity open(String drawId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompCenterPDetailActivity.class).putExtra("stdrawidkey2014", drawId);
		CompCenterPDetailActivity screen = Robolectric.buildActivity(CompCenterPDetailActivity.class, intent).setup().get();
		Host.idleFor(250);
		return screen;
	}

	// K37: an ended lottery with its awards; an award row opens that award's winners
	@Test
	public void showsTheAwardsAndOpensAnAwardsWinners() {
		CompCenterPDetailActivity screen = open("2");
		String shown = Screens.text(screen);
		assertTrue(shown, shown.contains("车友汇开业抽奖|2026-10-01 至 2026-10-31|已结束|86|一等奖|行车记录仪 × 1|派发|二等奖|车载香薰 × 3|派发"));
		ListView awards = (ListView) screen.findViewById(R.id.layout_gridview);
		// the prize's name has room beside the button
		assertTrue(awards.getChildAt(0).findViewById(R.id.tv_prize).getWidth() > 0);
		awards.getChildAt(1).findViewById(R.id.relative_btn).performClick();
		Intent winners = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(CompCenterPSendActivity.class.getName(), winners.getComponent().getClassName());
		assertEquals("5", winners.getStringExtra("awardID"));
		assertEquals("车载香薰", winners.getStringExtra("awardname"));
		assertEquals("二等奖", winners.getStringExtra("awardgrade"));
	}

	// K37: a lottery taken off the shelf shows why
	@Test
	public void anOffShelfLotteryShowsTheReason() {
		String shown = Screens.text(open("4"));
		assertTrue(shown, shown.contains("国庆幸运转盘|2026-09-25 至 2026-10-08|已下架|"));
		assertTrue(shown, shown.contains("下架原因：奖品已全部派完"));
	}
}
