/*
 * Checks the merchant centre's member list against the reset test server while a merchant account
 * is signed in. The screen is reached through the centre menu with helpers shared from the unit
 * list test, which also tap rows and pick types. The unfiltered list includes a frozen member, and
 * one row starts a web page carrying two extras. After a type with no subtypes is chosen, the list
 * narrows and another row opens the native detail screen, which is read only after its loading has
 * been idled through.
 */
package com.zq.android_framework.fragment.unitmember;

import static com.zq.android_framework.fragment.unitmember.CompCenterUnitListActivityTest.filter;
import static com.zq.android_framework.fragment.unitmember.CompCenterUnitListActivityTest.fromCentre;
import static com.zq.android_framework.fragment.unitmember.CompCenterUnitListActivityTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.Views;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.goodshantou.Host;

/** The merchant centre's members (C26). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompCenterMemberListActivityTest {

	@Before
	public void merchantSignedIn() {
		// The reset comes before the sign-in so that the sign-in and every list below read freshly
		// seeded data.
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10002");
	}

	// C26
	@Test
	public void theMerchantsMembersAreFilteredByTypeAndOpenTheirDetail() {
		CompCenterMemberListActivity list = fromCentre("成员管理", CompCenterMemberListActivity.class);
		assertEquals("成员管理|全部分类|下拉可以刷新|陈先生的奔驰车队|林女士|黄先生|许先生|已冻结|上拉加载更多|", Views.texts(list));
		tap(list, "黄先生");
		Intent web = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.partner.example/member/13", web.getStringExtra("stloadurl2014"));
		assertEquals("10", web.getStringExtra("accessType"));

		// a type without subtypes is chosen at once
		filter(list, "金卡会员");
		// Only members of the chosen type remain, the frozen one included, and the bar shows the
		// type's name in place of 全部分类.
		assertEquals("成员管理|金卡会员|下拉可以刷新|陈先生的奔驰车队|许先生|已冻结|上拉加载更多|", Views.texts(list));
		tap(list, "许先生");
		CompCenterMemberDetailActivity detail = Robolectric.buildActivity(CompCenterMemberDetailActivity.class,
				Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
		Host.idle();
		assertEquals("成员详情|下拉可以刷新|许先生|13|上拉加载更多|", Views.texts(detail));
	}
}
