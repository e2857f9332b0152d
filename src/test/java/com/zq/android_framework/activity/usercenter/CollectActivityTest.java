/*
 * Tests of the favourites screen and its product, activity and lottery tabs. Setup resets the
 * server and adds five favourites for user 2: three products of type "1" and two of type "3" that
 * carry a sourcetype. open goes through the user centre, tab idles and then finds a fragment by
 * tag, and remove ticks rows by title and confirms through the bottom button and its dialog.
 * favourite looks a row up on the server so the tests can check that a removal reached it.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/**
 * Rows are read by child index, so the tall-screen qualifier is set to give every row room to be
 * laid out as a child.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class CollectActivityTest {

	@Before
	public void favourites() {
		Host.server().reset();
		// favourite() filters on the same user id "2" that these rows use.
		List<Map<String, Object>> rows = Host.server().table("favorites");
		rows.add(Services.obj("id", 11, "userid", "2", "type", "1", "favid", "1", "sourcetype", "", "addtime", "2026-12-02 08:00:00"));
		rows.add(Services.obj("id", 12, "userid", "2", "type", "1", "favid", "2", "sourcetype", "", "addtime", "2026-12-02 08:10:00"));
		rows.add(Services.obj("id", 13, "userid", "2", "type", "1", "favid", "5", "sourcetype", "", "addtime", "2026-12-02 08:20:00"));
		rows.add(Services.obj("id", 14, "userid", "2", "type", "3", "favid", "2", "sourcetype", "2", "addtime", "2026-12-02 08:30:00"));
		rows.add(Services.obj("id", 15, "userid", "2", "type", "3", "favid", "3", "sourcetype", "1", "addtime", "2026-12-02 08:40:00"));
	}

	static CollectActivity open() {
		// Opened from the user centre's favourites entry, signed in as WS10001.
		UserCenterActivity centre = UserCenterActivityTest.open("WS10001");
		centre.findViewById(R.id.layout_collect).performClick();
		return UserCenterActivityTest.next(centre, CollectActivity.class);
	}

	static Fragment tab(CollectActivity collect, String tag) {
		// Idles first, then finds the tab's fragment by tag: "shop", "activity" or "lottery"
		// below.
		Host.idle();
		return collect.getSupportFragmentManager().findFragmentByTag(tag);
	}

	static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		// Only laid-out children are counted, so this lists the visible rows, not the adapter's
		// data.
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
		}
		return out;
	}

	/** Ticks the rows with these titles, then removes them through the bottom bar and its dialog. */
	static void remove(Fragment f, String... names) {
		ListView list = (ListView) f.getView().findViewById(R.id.layout_listview);
		for (String name : names) {
			// indexOf gives -1 for a title that is not shown, which makes getChildAt return null
			// and the click throw.
			list.getChildAt(titles(list).indexOf(name)).findViewById(R.id.item_chk).performClick();
		}
		f.getView().findViewById(R.id.layout_btn_ivbuy).performClick();
		tapDialog("确定");
		Host.idle();
	}

	/** Taps the shown button with this label in the latest dialog. */
	static void tapDialog(String label) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (!tap(d.getWindow().getDecorView(), label)) throw new AssertionError("no button " + label);
	}

	private static boolean tap(View v, String label) {
		// Any shown TextView matches, Buttons included, and hidden views are skipped; the first
		// match in depth-first order is clicked.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString()) && v.isShown()) {
			v.performClick();
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (tap(((ViewGroup) v).getChildAt(i), label)) return true;
			}
		}
		return false;
	}

	private static Map<String, Object> favourite(String type, String id, String source) {
		for (Map<String, Object> f : Host.server().table("favorites")) {
			// All four fields must match; product favourites use an empty sourcetype.
			if ("2".equals(f.get("userid")) && type.equals(f.get("type")) && id.equals(f.get("favid")) && source.equals(f.get("sourcetype"))) return f;
		}
		return null;
	}

	// U07
	@Test
	public void favouriteProductsFilterAndUnfavourite() {
		CollectActivity collect = open();
		Fragment shop = tab(collect, "shop");
		ListView list = (ListView) shop.getView().findViewById(R.id.layout_listview);
		// There are four products: the three added in setup and one more, and the price uses the
		// full-width ￥.
		assertEquals("[蓝牙耳机, 手打鱼丸, 潮汕牛肉丸, 纯棉T恤]", titles(list).toString());
		assertEquals("￥199.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

		shop.getView().findViewById(R.id.tv_type).performClick();
		// The type dialog's content holds the list as its first child; position 2 picks 美食, which
		// narrows the list to two rows.
		ListView types = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		types.performItemClick(null, 2, 2);
		Host.idle();
		assertEquals("美食", ((TextView) shop.getView().findViewById(R.id.type_name)).getText().toString());
		assertEquals("[手打鱼丸, 潮汕牛肉丸]", titles(list).toString());

		remove(shop, "手打鱼丸", "潮汕牛肉丸");
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertNull(favourite("1", "1", ""));
		assertNull(favourite("1", "2", ""));
		// Four type-1 favourites minus the two removed leaves two on the server.
		assertEquals(2, Services.where(Services.where(Host.server().table("favorites"), "userid", "2"), "type", "1").size());
		// The filter leaves no rows after the removal, so the empty layout shows.
		assertEquals(View.VISIBLE, shop.getView().findViewById(R.id.layout_empty).getVisibility());
	}

	// U07: removing with nothing ticked is refused; a row opens the product in its shop
	@Test
	public void nothingTickedIsRefusedAndARowOpensTheProduct() {
		CollectActivity collect = open();
		Fragment shop = tab(collect, "shop");
		shop.getView().findViewById(R.id.layout_btn_ivbuy).performClick();
		// With nothing ticked, the removal is refused with this toast.
		assertEquals("请选中一件商品", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) shop.getView().findViewById(R.id.layout_listview);
		// Row 3 is product 3 of company 2, which opens in the shop activity's product detail.
		list.getChildAt(3).findViewById(R.id.item_layout).performClick();
		Intent detail = Shadows.shadowOf(collect).getNextStartedActivity();
		assertEquals(CompanyActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("stobjkey2014"));
		assertEquals("2", detail.getStringExtra("STproductcompany2014"));
		assertEquals(CompanyActivityEnum.ProductDetail.GetActivityValue(), detail.getIntExtra("STAETIONKEY2014", 0));
	}

	// U05, U07: opened signed out, the favourites ask for the sign-in first and show the list after it
	@Test
	public void signedOutTheFavouritesShowAfterTheSignIn() {
		// Built with no intent and not signed in, so it starts the sign-in screen for a result.
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		ShadowActivity.IntentForResult asked = Shadows.shadowOf(collect).getNextStartedActivityForResult();
		LoginWoShareActivity login = LoginWoShareActivityTest.login(asked.intent, "?access_token=WS10001");
		// Passing the sign-in result back makes the screen load the list without being reopened.
		Shadows.shadowOf(collect).receiveResult(asked.intent, Shadows.shadowOf(login).getResultCode(), Shadows.shadowOf(login).getResultIntent());
		ListView list = (ListView) tab(collect, "shop").getView().findViewById(R.id.layout_listview);
		assertEquals("[蓝牙耳机, 手打鱼丸, 潮汕牛肉丸, 纯棉T恤]", titles(list).toString());
	}

	// U08
	@Test
	public void favouriteActivitiesAndLotteries() {
		CollectActivity collect = open();
		collect.findViewById(R.id.rbtnActivity).performClick();
		Fragment activities = tab(collect, "activity");
		ListView list = (ListView) activities.getView().findViewById(R.id.layout_listview);
		assertEquals("[自驾南澳岛车友会, 车友冬季免费检测周]", titles(list).toString());
		list.getChildAt(0).findViewById(R.id.item_layout).performClick();
		Intent web = Shadows.shadowOf(collect).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// Only the start of the URL is fixed; the query string after '?' is not checked.
		assertTrue(web.getStringExtra("stloadurl2014").startsWith("http://www.backend.example/m/activity/2?"));

		collect.findViewById(R.id.rbtnLottery).performClick();
		Fragment lotteries = tab(collect, "lottery");
		list = (ListView) lotteries.getView().findViewById(R.id.layout_listview);
		assertEquals("[南澳数码节抽奖, 车友汇年终幸运大抽奖]", titles(list).toString());
		// Row 1 is lottery 1, which opens the shop's lottery detail.
		list.getChildAt(1).findViewById(R.id.item_layout).performClick();
		Intent draw = Shadows.shadowOf(collect).getNextStartedActivity();
		assertEquals(CompanyActivityEnum.DrawDetail.GetActivityValue(), draw.getIntExtra("STAETIONKEY2014", 0));
		assertEquals("1", draw.getStringExtra("stobjkey2014"));

		remove(lotteries, "南澳数码节抽奖");
		assertNull(favourite("3", "3", "1"));
		// The same ListView object now shows the remaining lottery, so the list is updated in
		// place.
		assertEquals("[车友汇年终幸运大抽奖]", titles(list).toString());
	}
}
