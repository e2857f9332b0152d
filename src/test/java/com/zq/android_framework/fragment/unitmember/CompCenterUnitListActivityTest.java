/*
 * Tests the merchant centre's unit list, and holds three helpers that the member list test reuses.
 * fromCentre opens a centre list through its menu row, tap clicks a grid row or a clickable view
 * by its text, and filter drives the type picker and feeds its result back to the list. The test
 * checks the unfiltered list with a frozen unit, a web detail reached from one row, and a two-step
 * type filter. It then opens the native detail screen and checks that sharing records exactly one
 * share with the unit's page and name.
 */
package com.zq.android_framework.fragment.unitmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.fragment.company.CompanyCenterIndexActivityTest;
import com.zq.goodshantou.Host;

/** The merchant centre's units (C26): all of its own, frozen ones too, a type filter, native or web detail, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CompCenterUnitListActivityTest {

	@Before
	public void merchantSignedIn() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10002");
	}

	/** Opens the list the merchant centre's menu row with this title starts. */
	static <T extends Activity> T fromCentre(String title, Class<T> list) {
		// Only the intent the menu row starts is used. Its target class must match the expected
		// list before that activity is built, and the idle gives the list time to load its first
		// page.
		Intent intent = CompanyCenterIndexActivityTest.tapMenu(CompanyCenterIndexActivityTest.open().get(), title);
		assertEquals(list.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(list, intent).setup().get();
		Host.idleFor(500);
		return screen;
	}

	/** Taps the grid row, or the clickable view, that shows this text. */
	static void tap(Activity a, String text) {
		View v = Views.find(a, text);
		if (v == null) throw new AssertionError("not shown: " + text + " in " + Views.texts(a));
		View row = v;
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
		if (row.getParent() instanceof AdapterView) {
			Views.clickItem(v);
			return;
		}
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
	}

	/** Picks a type on the type list the list's 分类 bar opens, and hands the choice back. */
	static void filter(Activity list, String... path) {
		// The bar's click starts the type list for a result. The picker is built from that exact
		// intent so that receiveResult can match it when the choice is handed back.
		list.findViewById(R.id.layout_type).performClick();
		Intent pick = Shadows.shadowOf(list).getNextStartedActivity();
		TypeListActivity types = Robolectric.buildActivity(TypeListActivity.class, pick).setup().get();
		Host.idle();
		// Each step taps one level. In the example ("政府机构", "区级单位") the first tap opens the
		// subtypes and the second chooses one, while a type without subtypes needs a single step.
		// The picker must have finished after the last step.
		for (String step : path) tap(types, step);
		assertTrue(types.isFinishing());
		Shadows.shadowOf(list).receiveResult(pick, Shadows.shadowOf(types).getResultCode(), Shadows.shadowOf(types).getResultIntent());
		Host.idleFor(500);
	}

	// C26
	@Test
	public void theMerchantsUnitsAreFilteredByTypeAndOpenTheirDetail() {
		CompCenterUnitListActivity list = fromCentre("单位管理", CompCenterUnitListActivity.class);
		assertEquals("单位管理|全部分类|下拉可以刷新|汕头市交通运输局|金平区消费者协会|汕头汽车运输集团|南方保险汕头分公司|已冻结|上拉加载更多|", Views.texts(list));
		tap(list, "汕头汽车运输集团");
		Intent web = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.partner.example/unit/3", web.getStringExtra("stloadurl2014"));
		assertEquals("unit", web.getStringExtra("what"));

		// After a two-step choice, only the one unit of that subtype is left.
		filter(list, "政府机构", "区级单位");
		assertEquals("单位管理|区级单位|下拉可以刷新|金平区消费者协会|上拉加载更多|", Views.texts(list));
		tap(list, "金平区消费者协会");
		CompCenterUnitDetailActivity detail = Robolectric.buildActivity(CompCenterUnitDetailActivity.class,
				Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
		Host.idle();
		// the visit is counted before the detail is read
		assertEquals("单位详情|下拉可以刷新|金平区消费者协会|13|上拉加载更多|", Views.texts(detail));
		// The recorded shares are cleared first so that the size check counts only the click
		// below.
		OnekeyShare.shared.clear();
		detail.findViewById(R.id.layout_btn_add).performClick();
		assertEquals(1, OnekeyShare.shared.size());
		assertTrue(OnekeyShare.shared.get(0).url, OnekeyShare.shared.get(0).url.endsWith("m/UnitDetail/2"));
		assertTrue(OnekeyShare.shared.get(0).text, OnekeyShare.shared.get(0).text.startsWith("金平区消费者协会 "));
	}
}
