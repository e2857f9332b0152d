/*
 * Tests a shop's own unit and member lists, opened from shop "1"'s menu with the shop helpers.
 * Units in the list open a native detail fragment or a web page. The type filter goes through the
 * same picker-and-result exchange the centre tests use, here with plain idles. The unit and member
 * that the merchant centre lists as frozen are absent from these shop lists.
 */
package com.zq.android_framework.fragment.unitmember;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.goodshantou.Host;

/** A shop's units and members: lists with a type filter, native or web details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class UnitListFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	// C22
	@Test
	public void unitsAreListedFilteredByTypeAndOpenTheirDetail() {
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyMenu, null);
		tap(shop, "合作单位");
		assertTrue(shows(shop, "金平区消费者协会"));
		// This unit is the one the centre list marks 已冻结, so its absence shows that frozen units
		// are left out here.
		assertFalse(shows(shop, "南方保险汕头分公司"));
		tap(shop, "金平区消费者协会");
		assertTrue(shop.GetFragmentVisible(UnitDetailFragment.class.getSimpleName()));
		assertEquals("13", text(shop, R.id.tv_count));
		// Going back and idling returns to the list, which the filter step below needs.
		shop.onBackPressed();
		Host.idle();

		tap(shop, R.id.layout_type);
		Intent pick = next(shop);
		TypeListActivity types = Robolectric.buildActivity(TypeListActivity.class, pick).setup().get();
		Host.idle();
		tap(types, "合作企业");
		// The picker's result code and intent are passed back to the shop against the same intent,
		// so the list reloads for the chosen type.
		Shadows.shadowOf(shop).receiveResult(pick, Shadows.shadowOf(types).getResultCode(), Shadows.shadowOf(types).getResultIntent());
		Host.idle();
		assertTrue(shows(shop, "合作企业"));
		assertTrue(shows(shop, "汕头汽车运输集团"));
		assertFalse(shows(shop, "金平区消费者协会"));
		tap(shop, "汕头汽车运输集团");
		Intent page = next(shop);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.partner.example/unit/3", page.getStringExtra("stloadurl2014"));
	}

	// C22
	@Test
	public void membersAreListedAndOpenTheirDetail() {
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyMenu, null);
		tap(shop, "会员风采");
		assertTrue(shows(shop, "黄先生"));
		// This is the member shown as frozen in the centre, so it must not be listed here.
		assertFalse(shows(shop, "许先生"));
		tap(shop, "林女士");
		assertTrue(shop.GetFragmentVisible(MemberDetailFragment.class.getSimpleName()));
		assertTrue(shows(shop, "林女士"));
	}
}
