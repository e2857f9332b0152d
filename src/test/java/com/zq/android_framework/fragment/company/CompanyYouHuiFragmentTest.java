/*
 * Lists shop 1's cards inside its screen and every shop's claimable cards through include, and
 * checks that each list opens a card's detail. shantou() runs after each test.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.enums.CompanyActivityEnum;

/** Discount-card lists: one shop's inside its mini-site, every shop's from the Etui "more" menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyYouHuiFragmentTest {

	@After
	public void shantouAgain() throws Exception {
		shantou();
	}

	// C16
	@Test
	public void theShopsCardsAreListedAndOpenTheirDetail() {
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyMenu, null);
		tap(shop, "易惠卡");
		assertTrue(shop.GetFragmentVisible(CompanyYouHuiFragment.class.getSimpleName()));
		assertTrue(shows(shop, "洗车次数卡"));
		assertTrue(shows(shop, "美食8.5折卡"));
		assertTrue(shows(shop, "500元充值卡"));
		// This card belongs to another shop (it appears in the all-shops list), so shop 1's list
		// leaves it out.
		assertFalse(shows(shop, "礼品50元现金券"));
		tap(shop, "500元充值卡");
		assertTrue(shop.GetFragmentVisible(PreferentDetailFragment.class.getSimpleName()));
		assertTrue(shows(shop, "￥500"));
	}

	// C16: the Etui "more" menu lists the claimable cards of every shop
	@Test
	public void theEtuiMoreMenuListsEveryShopsClaimableCards() throws Exception {
		Activity list = include(CompanyActivityEnum.CompanyYouHui);
		assertTrue(shows(list, "礼品50元现金券"));
		assertTrue(shows(list, "洗车次数卡"));
		// These two cards must be missing from the all-shops list, which holds only claimable
		// cards.
		assertFalse(shows(list, "文创T恤9折卡"));
		assertFalse(shows(list, "数码100元代金券"));

		tap(list, "礼品50元现金券");
		// A card in the all-shops list opens a new CompanyActivity, which is started from its
		// intent to show the card's detail.
		Intent detail = next(list);
		assertEquals(CompanyActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(shows(start(detail), "礼品50元现金券"));
	}
}
