/*
 * Checks a card's detail page and its claim button. A signed-in user who does not follow the shop
 * is asked to follow it first, and a second claim is refused. A guest is sent to sign in and the
 * claim goes on when the sign-in result returns; a removed card cannot be claimed. held() counts
 * claims straight from the server's usercards table.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.goodshantou.Host;

/** Card detail: its terms and status, and claiming it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PreferentDetailFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/**
	 * Counts the usercards rows with this user id and card id (preid): 1 after a claim, and still
	 * 1 after a refused second claim.
	 */
	private static int held(String userId, String cardId) {
		int n = 0;
		for (Map<String, Object> c : Host.server().table("usercards")) {
			if (userId.equals(c.get("userid")) && cardId.equals(c.get("preid"))) n++;
		}
		return n;
	}

	// C17
	@Test
	public void claimingAsksToFollowTheShopFirstAndStoresTheCard() {
		// Drops any follow of shop 1 (favorites with type 2 and favid 1) so the claim must first
		// ask to follow. Both fields go through String.valueOf, so numbers and strings match
		// alike.
		Host.server().table("favorites").removeIf(f -> "2".equals(String.valueOf(f.get("type"))) && "1".equals(String.valueOf(f.get("favid"))));
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		CompanyActivity shop = open("1", CompanyActivityEnum.PreferentDetail, "2");
		assertTrue(shows(shop, "美食8.5折卡"));
		assertTrue(shows(shop, "2026-01-01 至 2027-12-31"));
		tap(shop, R.id.layout_btn_add);
		// Answers the follow prompt with 关注, after which both the claim and the follow are
		// recorded.
		answer("关注");
		assertEquals("领取成功", toast());
		assertEquals(1, held("2", "2"));
		assertEquals(1, CompanyIndexFragmentTest.follows("2", "1"));

		tap(shop, R.id.layout_btn_add);
		assertEquals("您已领取了该易惠卡", toast());
		assertEquals(1, held("2", "2"));
	}

	// C17: a guest claims after signing in; a removed card says so
	@Test
	public void aGuestClaimsAfterSigningInAndARemovedCardSaysSo() {
		CompanyActivity shop = open("1", CompanyActivityEnum.PreferentDetail, "2");
		tap(shop, R.id.layout_btn_add);
		// The guest is prompted, and after 确定 is sent to sign in with flag 5.
		answer("确定");
		Intent login = next(shop);
		assertEquals(5, login.getIntExtra("STloginflag2014", -1));
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// Returns the sign-in result by hand with result code 100 and flag 5, and the pending
		// claim then completes.
		Shadows.shadowOf(shop).receiveResult(login, 100, new Intent().putExtra("STloginflag2014", 5));
		Host.idle();
		assertEquals(1, held("2", "2"));

		// Card 6 of shop 3 is shown as removed, and tapping claim must add no row.
		shop = open("3", CompanyActivityEnum.PreferentDetail, "6");
		assertTrue(shows(shop, "易惠卡已下架"));
		List<Map<String, Object>> cards = Host.server().table("usercards");
		int before = cards.size();
		tap(shop, R.id.layout_btn_add);
		assertEquals(before, cards.size());
	}
}
