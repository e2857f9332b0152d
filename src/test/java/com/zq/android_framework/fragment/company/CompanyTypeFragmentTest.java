/*
 * Opens shop 2's category page and checks that a top category opens to its subcategories and that
 * a subcategory lists only its own products.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.enums.CompanyActivityEnum;

/** The shop's product categories, then the products of one category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyTypeFragmentTest {

	// C11
	@Test
	public void aCategoryOpensWithItsSubcategoriesAndListsTheirProducts() {
		CompanyActivity shop = open("2", CompanyActivityEnum.CompanyMenu, null);
		tap(shop, "商品分类");
		assertTrue(shows(shop, "旅游套票"));
		// The subcategory T恤 is hidden until its parent 文创服饰 is opened.
		assertFalse(shows(shop, "T恤"));
		tap(shop, "文创服饰");
		tap(shop, "T恤");
		assertTrue(shop.GetFragmentVisible(CompanyProductsFragment.class.getSimpleName()));
		assertTrue(shows(shop, "T恤"));
		assertTrue(shows(shop, "纯棉T恤"));
		// This product is not in the T恤 subcategory, so it must not be listed.
		assertFalse(shows(shop, "南澳岛一日游套票"));
	}
}
