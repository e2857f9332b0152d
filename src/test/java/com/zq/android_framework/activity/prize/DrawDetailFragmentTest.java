/*
 * Robolectric tests of the lottery detail screen shown inside the shop activity. Each test resets
 * the server, signs in as one user, opens the shop with a company id, a lottery id and the
 * DrawDetail screen value, waits, then reads the visible texts and clicks controls. The first test
 * takes an open lottery through unfollowing, the intro page, sharing and joining. The second
 * checks that an ended lottery hides the join button and leads through a prize-level dialog to the
 * winners screen.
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
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zq.android_framework.R;
import com.zq.android_framework.fragment.company.ProductWebActivity;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** K33: a lottery's page inside the shop: awards, follow, intro, share, winners, join. */
@RunWith(RobolectricTestRunner.class)
public class DrawDetailFragmentTest {

	@Before
	public void user() {
		// The reset runs before the sign-in, and every test below relies on that fresh data plus
		// the WS10001 token.
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10001");
	}

	/** Opens the lottery as IntentUtil.ShowDrawDetail does from outside the shop. */
	static CompanyActivity open(String companyId, String drawId) {
		// The three extras carry the company id, the lottery id and which screen the shop activity
		// shows; the tests pass company "1" with lottery "1" (open) or "2" (ended).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class).putExtra("STproductcompany2014", companyId)
				.putExtra("stobjkey2014", drawId).putExtra("STAETIONKEY2014", CompanyActivityEnum.DrawDetail.GetActivityValue());
		CompanyActivity shop = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
		// Lets the work queued during setup run before the caller reads the screen.
		Host.idle();
		return shop;
	}

	// K33
	@Test
	public void showsTheAwardsAndJoins() {
		CompanyActivity shop = open("1", "1");
		String shown = Screens.text(shop);
		// Screens.text joins visible, non-empty texts with '|', so this checks that title and
		// period sit next to each other in view order.
		assertTrue(shown, shown.contains("车友汇年终幸运大抽奖|2026-12-01 至 2027-01-31"));
		// The award table reads as a header row, then three rows of level, count and prize,
		// flattened in view order.
		assertTrue(shown, shown.contains("奖项|数量|奖品|一等奖|2|免费保养一次|二等奖|5|洗车卡10次|三等奖|20|潮汕牛肉丸礼盒"));
		assertTrue(shown, shown.contains("已关注"));
		// unfollow
		shop.findViewById(R.id.layout_btn_collect).performClick();
		Host.idle();
		// The pipes on both sides keep this from matching 已关注, which also contains 关注.
		assertTrue(Screens.text(shop).contains("|关注|"));
		// The server side is checked too: no type-3 favourite of lottery 1 with sourcetype "1" is
		// left.
		assertTrue(Services.where(Services.where(Host.server().table("favorites"), "type", "3"), "favid", "1").stream()
				.noneMatch(f -> "1".equals(f.get("sourcetype"))));
		shop.findViewById(R.id.layout_detail).performClick();
		Intent intro = Shadows.shadowOf(shop).getNextStartedActivity();
		assertEquals(ProductWebActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals(2, intro.getIntExtra("webtype", 0));
		// Cleared first, so index 0 is the share made by the next click.
		OnekeyShare.shared.clear();
		shop.findViewById(R.id.layout_btn_add).performClick();
		assertTrue(OnekeyShare.shared.get(0).url.endsWith("m/LotteryDetail/1"));
		shop.findViewById(R.id.layout_btn_exit).performClick();
		Host.idle();
		Intent join = Shadows.shadowOf(shop).getNextStartedActivity();
		assertEquals(CompanyRockActivity.class.getName(), join.getComponent().getClassName());
		assertEquals("1", join.getStringExtra("stdrawcompanykey2014"));
		assertEquals("no", join.getStringExtra("isWinnerflag"));
	}

	// K33: an ended lottery offers its winners instead of joining
	@Test
	public void anEndedLotteryShowsItsWinners() {
		CompanyActivity shop = open("1", "2");
		String shown = Screens.text(shop);
		assertTrue(shown, shown.contains("已结束"));
		assertEquals(View.GONE, shop.findViewById(R.id.layout_btn_exit).getVisibility());
		shop.findViewById(R.id.namelist).performClick();
		ListView levels = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// Position 1 is the second level in the dialog, which the winners screen then shows as
		// 二等奖.
		levels.performItemClick(levels.getChildAt(1), 1, 1);
		Intent next = Shadows.shadowOf(shop).getNextStartedActivity();
		// Robolectric only records the started intent, so the winners screen is built from it by
		// hand.
		WinnersNamesActivity winners = Robolectric.buildActivity(WinnersNamesActivity.class, next).setup().get();
		Host.idle();
		shown = Screens.text(winners);
		assertTrue(shown, shown.contains("二等奖|车载香薰"));
		assertTrue(shown, shown.contains("小明"));
	}
}
