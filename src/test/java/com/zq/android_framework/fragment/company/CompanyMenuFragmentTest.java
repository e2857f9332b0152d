/*
 * Opens shop 1 on its menu page and checks the row count and that two rows each open their own
 * fragment. An activity and a lucky draw are told apart by which fragment becomes visible, not by
 * the row's title.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.CompanyDrawFragment;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.goodshantou.Host;

/** The shop's menu page: one row per server menu, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyMenuFragmentTest {

	// C07
	@Test
	public void eachMenuRowOpensItsScreenAndActivitiesAndDrawsAreToldApartByTrueType() {
		CompanyActivity shop = open("1", CompanyActivityEnum.CompanyMenu, null);
		// twelve menus less the home, about and message tabs
		assertEquals(9, ((ViewGroup) shop.findViewById(R.id.layout_content)).getChildCount());

		tap(shop, "精彩活动");
		assertTrue(shop.GetFragmentVisible(CompanyActivityListFragment.class.getSimpleName()));
		assertTrue(shows(shop, "自驾南澳岛车友会"));
		// Goes back and idles so the second tap is made on the menu page again rather than on the
		// activity list.
		shop.onBackPressed();
		Host.idle();
		tap(shop, "幸运抽奖");
		assertTrue(shop.GetFragmentVisible(CompanyDrawFragment.class.getSimpleName()));
		assertTrue(shows(shop, "车友汇年终幸运大抽奖"));
	}
}
