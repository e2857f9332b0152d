/*
 * Opens shop 2's home, follows its more link, and checks that the product list holds the shop's
 * products and none of another shop's, and that a row opens the product detail.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.enums.CompanyActivityEnum;

/** All products of a shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyProductListFragmentTest {

	// C12
	@Test
	public void moreOnTheHomeListsAllTheShopsProducts() {
		CompanyActivity shop = open("2", CompanyActivityEnum.CompanyIndex, null);
		View more = shop.findViewById(com.zq.android_framework.R.id.layout_tv_more);
		// Clicked on the view and followed by Host.idle() so the list's load is answered before
		// the fragment is checked.
		more.performClick();
		com.zq.goodshantou.Host.idle();
		assertTrue(shop.GetFragmentVisible(CompanyProductListFragment.class.getSimpleName()));
		assertTrue(shows(shop, "新品推荐"));
		assertTrue(shows(shop, "纯棉T恤"));
		assertTrue(shows(shop, "南澳岛一日游套票"));
		// 手打鱼丸 is a shop 1 product (shop 1's search finds it), so it must be missing here.
		assertFalse(shows(shop, "手打鱼丸"));
		tap(shop, "南澳岛一日游套票");
		assertTrue(shop.GetFragmentVisible(ProductDetailFragment.class.getSimpleName()));
	}
}
