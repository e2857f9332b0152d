/*
 * Drives the followed-shops list from the user centre against the in-process test server. The
 * setup resets the server, then adds one followed shop and three visits on top of the base tables.
 * The single test reads the rows, opens a shop, then unfollows two shops and checks both the list
 * and the server's favourites table.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class CollectCompanyActivityTest {

	@Before
	public void followedShops() {
		Host.server().reset();
		// A type-2 favourite of user 2 pointing at shop 3; it appears as the first row, which the
		// test later opens.
		Host.server().table("favorites").add(Services.obj("id", 11, "userid", "2", "type", "2", "favid", "3", "sourcetype", "", "addtime", "2026-12-02 08:00:00"));
		List<Map<String, Object>> visits = Host.server().table("visits");
		// Three visits to object 2 give that shop a popularity of 3, which the third row shows.
		for (int i = 0; i < 3; i++) visits.add(Services.obj("id", i + 1, "type", 3, "objid", 2, "userid", 2, "createtime", "2026-12-02 09:00:00"));
	}

	/**
	 * Collects the text of the view with this id from each row currently laid out, in list order.
	 */
	static List<String> rows(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return out;
	}

	// U09
	@Test
	public void followedShopsWithPopularityUnfollowAndOpen() {
		UserCenterActivity centre = UserCenterActivityTest.open("WS10001");
		centre.findViewById(R.id.layout_order).performClick();
		CollectCompanyActivity shops = UserCenterActivityTest.next(centre, CollectCompanyActivity.class);
		ListView list = shops.listView;
		assertEquals("[南澳数码城, 车友汇生活馆, 汕头文旅礼品店]", rows(list, R.id.tv_name).toString());
		assertEquals("人气：3", rows(list, R.id.tv_price).get(2));

		// Opening the first row starts the shop page for shop 3 with the company-index screen key.
		list.getChildAt(0).findViewById(R.id.item_layout).performClick();
		Intent shop = Shadows.shadowOf(shops).getNextStartedActivity();
		assertEquals("3", shop.getStringExtra("STproductcompany2014"));
		assertEquals(CompanyActivityEnum.CompanyIndex.GetActivityValue(), shop.getIntExtra("STAETIONKEY2014", 0));

		// With no row checked, the unfollow button only shows a prompt.
		shops.findViewById(R.id.layout_btn_ivbuy).performClick();
		assertEquals("请选中一个商家", ShadowToast.getTextOfLatestToast());
		list.getChildAt(0).findViewById(R.id.item_chk).performClick();
		list.getChildAt(2).findViewById(R.id.item_chk).performClick();
		shops.findViewById(R.id.layout_btn_ivbuy).performClick();
		// Confirming the dialog starts the removal; idling lets the server call and the list
		// refresh finish before the checks.
		CollectActivityTest.tapDialog("确定");
		Host.idle();
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[车友汇生活馆]", rows(list, R.id.tv_name).toString());
		// Of user 2's type-2 favourites, only the unchecked middle row, shop 1, is left.
		List<Map<String, Object>> left = Services.where(Services.where(Host.server().table("favorites"), "userid", "2"), "type", "2");
		assertEquals(1, left.size());
		assertEquals("1", left.get(0).get("favid"));
	}
}
