/*
 * Tests of the cart for the seeded user, with one extra cart line. Each test resets the server,
 * adds a second line for shop 1, signs in and opens the cart as the user centre does, then works
 * through the per-shop groups by index. The tests do not fix the order of the groups, so each one
 * finds the shop-1 group by its name, and the beef line by its title, before clicking. The checks
 * cover the total of the selection, count limits, an empty stock value and deleting the selected
 * lines on the server.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.order.Screens;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** The cart (U10, U11): the seed user's cart lines, grouped by shop. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
	/**
	 * Rebuilt by one test after it changes a product.
	 */
	CartActivity cart;

	@Before
	public void openCart() {
		Host.server().reset();
		// a second line of shop 1: 手打鱼丸 x1, next to the seed's 潮汕牛肉丸 x2 (shop 1) and 纯棉T恤 x1 (shop 2)
		Host.server().table("carts").add(Services.obj("id", 3, "userid", "2", "goodsid", "2", "detailid", "201", "count", 1,
				"tradetype", "0", "addtime", "2026-12-02 09:00:00"));
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// className names the screen the cart was opened from, as the user centre passes it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartActivity.class).putExtra("className", "UserCenterActivity");
		cart = Robolectric.buildActivity(CartActivity.class, intent).setup().get();
		Screens.settle();
	}

	ViewGroup group(int i) {
		// Each child of layout_content is one shop's group; deleting a group moves the later ones
		// up.
		return (ViewGroup) ((ViewGroup) cart.findViewById(R.id.layout_content)).getChildAt(i);
	}

	View line(int group, int row) {
		// Rows are read from the group's child-items container, not from the group itself.
		return ((ViewGroup) group(group).findViewById(R.id.layout_child_items)).getChildAt(row);
	}

	String total() {
		return ((TextView) cart.findViewById(R.id.layout_tv_price)).getText().toString();
	}

	// U10
	@Test
	public void linesAreGroupedByShopAndTheSelectionIsTotalled() {
		List<String> shown = Screens.texts(cart.findViewById(R.id.layout_content));
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("汕头文旅礼品店", "纯棉T恤", "手打鱼丸", "潮汕牛肉丸", "¥35.00")));
		// the shop-1 group: select all its lines, 28 x 1 + 35 x 2
		int shop1 = "车友汇生活馆".equals(((TextView) group(0).findViewById(R.id.item_tv_companyname)).getText().toString()) ? 0 : 1;
		assertEquals(2, ((ViewGroup) group(shop1).findViewById(R.id.layout_child_items)).getChildCount());
		CheckBox all = (CheckBox) group(shop1).findViewById(R.id.item_chk);
		all.performClick();
		// 28 x 1 + 35 x 2 = 98.
		assertEquals("¥98.00", total());
		// With one shop's lines selected, the other shop's group checkbox is disabled.
		assertFalse(group(1 - shop1).findViewById(R.id.item_chk).isEnabled());
		// one more 潮汕牛肉丸 with "+", then a typed count above the stock of 50
		int beef = "潮汕牛肉丸".equals(((TextView) line(shop1, 0).findViewById(R.id.item_tv_name)).getText().toString()) ? 0 : 1;
		line(shop1, beef).findViewById(R.id.item_btn_add1).performClick();
		// The beef count goes from 2 to 3: 28 + 35 x 3 = 133.
		assertEquals("¥133.00", total());
		EditText count = (EditText) line(shop1, beef).findViewById(R.id.item_et_number);
		count.setText("99");
		// A typed 99 is clamped to the stock of 50, giving 28 + 35 x 50 = 1778.
		assertEquals("50", count.getText().toString());
		assertEquals("¥1778.00", total());
		count.setText("");
		// Clearing the field puts the count back to 1 rather than 0.
		assertEquals("1", count.getText().toString());
	}

	// U10: a line whose SKU stock the server leaves empty still opens the cart
	@Test
	@SuppressWarnings("unchecked")
	public void aLineWithAnEmptyStockStillShows() {
		((List<Map<String, Object>>) Services.find(Host.server().table("products"), "id", 3).get("prodetaillist")).get(0).put("count", "");
		// The first SKU's stock was set to an empty string just before, so the cart is rebuilt
		// with the same intent to load that data.
		cart = Robolectric.buildActivity(CartActivity.class, cart.getIntent()).setup().get();
		Screens.settle();
		List<String> shown = Screens.texts(cart.findViewById(R.id.layout_content));
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("汕头文旅礼品店", "纯棉T恤", "潮汕牛肉丸")));
	}

	// U11
	@Test
	public void deletingTheSelectedLinesEmptiesThemOnTheServer() {
		cart.findViewById(R.id.layout_btn_del).performClick();
		// Deleting with nothing selected only shows this toast.
		assertEquals("请至少选择一件购物车中的商品", ShadowToast.getTextOfLatestToast());
		int shop1 = "车友汇生活馆".equals(((TextView) group(0).findViewById(R.id.item_tv_companyname)).getText().toString()) ? 0 : 1;
		group(shop1).findViewById(R.id.item_chk).performClick();
		cart.findViewById(R.id.layout_btn_del).performClick();
		// The delete waits for the confirm dialog; settle lets the request finish before checking.
		Screens.tapDialog("确定");
		Screens.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		List<Map<String, Object>> left = Host.server().table("carts");
		// Only the shop-2 line, detail 301, is left on the server.
		assertEquals(1, left.size());
		assertEquals("301", String.valueOf(left.get(0).get("detailid")));
		assertEquals(1, ((ViewGroup) cart.findViewById(R.id.layout_content)).getChildCount());
		assertEquals("汕头文旅礼品店", ((TextView) group(0).findViewById(R.id.item_tv_companyname)).getText().toString());
		// the line left keeps working where its group moved up
		line(0, 0).findViewById(R.id.item_btn_add1).performClick();
		((EditText) line(0, 0).findViewById(R.id.item_et_number)).setText("3");
		line(0, 0).findViewById(R.id.item_chk2).performClick();
		// Typing 3 replaces the count that "+" set, so the total of 237 means a unit price of 79
		// (3 x 79).
		assertEquals("¥237.00", total());
	}
}
