/*
 * Opens products on a shop's detail screen against the Host server to check SKU choice and
 * quantity bounds, collecting, buy-now and adding to the cart. It also covers guests signing in
 * partway through an action, and the rules for pay info and buy links. The server is reset before
 * each test, and several tests edit a products row first to set up their case. Buy-now is checked
 * through the intent to OrderConfirmActivity and its ConfirmOrderObj extra, the cart through the
 * server's carts table.
 */
package com.zq.android_framework.fragment.company;

import static com.zq.android_framework.fragment.company.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.activity.usercenter.order.OrderConfirmActivity;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.model.product.ConfirmCompanyObj;
import com.zq.android_framework.model.product.ConfirmOrderObj;
import com.zq.android_framework.model.product.ConfirmProductObj;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** Product detail: SKU choice, quantity, collecting, buying now and adding to the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ProductDetailFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/** User 2's cart line of this SKU. */
	private static Map<String, Object> cart(String detailId) {
		// Returns the first carts row of user "2" for this detail id, or null when there is none.
		for (Map<String, Object> c : Host.server().table("carts")) {
			if ("2".equals(c.get("userid")) && detailId.equals(c.get("detailid"))) return c;
		}
		return null;
	}

	// C13
	@Test
	public void theSkuChoiceSetsPriceAndStockAndBoundsTheQuantity() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// The default SKU's price and stock show before any property is chosen; choosing a colour
		// swaps both to that SKU's values.
		CompanyActivity shop = open("2", CompanyActivityEnum.ProductDetail, "3");
		assertEquals("￥79.00", text(shop, R.id.detail_tv_saleprice));
		assertEquals("库存:10件", text(shop, R.id.layout_tv_over_count));
		tap(shop, "黑色");
		assertEquals("￥85.00", text(shop, R.id.detail_tv_saleprice));
		assertEquals("库存:5件", text(shop, R.id.layout_tv_over_count));
		// black in L is sold out, so L cannot be chosen with black
		tap(shop, "L");
		// Stock stays at 5 because L was not taken.
		assertEquals("库存:5件", text(shop, R.id.layout_tv_over_count));
		// Six plus taps stop at 5, the black SKU's stock, and one minus then gives 4.
		for (int i = 0; i < 6; i++) tap(shop, R.id.layout_btn_add2);
		assertEquals("5", text(shop, R.id.layout_et_number));
		tap(shop, R.id.layout_btn_sub2);
		assertEquals("4", text(shop, R.id.layout_et_number));

		// The product starts collected for this user, so tapping uncollects it and the label turns
		// to 收藏.
		assertEquals("已收藏", text(shop, R.id.tv_collect));
		tap(shop, R.id.layout_collect);
		assertEquals("取消收藏成功", toast());
		assertEquals("收藏", text(shop, R.id.tv_collect));
	}

	// C13: a product without an old price shows its price and hides the struck-through one
	@Test
	public void aProductWithoutAnOldPriceShowsOnlyItsPrice() {
		// Blanking oldprice on the first products row (product 1) must hide the struck-through
		// price view detail_sum.
		Host.server().table("products").get(0).put("oldprice", "");
		CompanyActivity shop = open("1", CompanyActivityEnum.ProductDetail, "1");
		assertEquals("潮汕牛肉丸", text(shop, R.id.detail_tv_name));
		assertEquals("￥35.00", text(shop, R.id.detail_tv_saleprice));
		assertFalse(shop.findViewById(R.id.detail_sum).isShown());
	}

	// C14
	@Test
	public void buyNowOpensTheOrderConfirmationWithTheChosenLine() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		CompanyActivity shop = open("1", CompanyActivityEnum.ProductDetail, "2");
		// Two plus taps from the starting quantity of 1 give 3, the count asserted on the order
		// line.
		tap(shop, R.id.layout_btn_add2);
		tap(shop, R.id.layout_btn_add2);
		tap(shop, R.id.layout_btn_add_buy);
		Intent confirm = next(shop);
		assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		// The confirm intent carries a ConfirmOrderObj in storderobjkey2014, grouped by shop. Its
		// first shop is shop 1, and its first line is SKU 201 at 28.0 each.
		ConfirmCompanyObj company = ((ConfirmOrderObj) confirm.getParcelableExtra("storderobjkey2014")).getCompanys().get(0);
		assertEquals("1", company.getCompanyID());
		ConfirmProductObj line = company.getProducts().get(0);
		assertEquals("201", line.getDetailid());
		assertEquals("3", line.getCount());
		assertEquals("28.0", line.getPrice());
		assertEquals("手打鱼丸", line.getName());
		// Builds OrderConfirmActivity from that intent and idles so the line's name and 数量:3 are
		// on screen.
		OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
		Host.idle();
		assertTrue(shows(order, "手打鱼丸"));
		assertTrue(shows(order, "数量:3"));
	}

	// C14: a product without properties is bought up to the stock of its one detail
	@Test
	public void aProductWithoutPropertiesCanBeBought() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// The second products row (product 2) is rewritten with no properties and a single detail
		// 201 with count 2, so two plus taps reach the stock and quantity 2 can be bought.
		Map<String, Object> fishBalls = Host.server().table("products").get(1);
		fishBalls.put("propertylist", new java.util.ArrayList<Object>());
		fishBalls.put("prodetaillist", java.util.Arrays.asList(Services.obj("prodetailid", "201", "avids", "", "count", "2", "price", "28.00", "oldprice", "32.00")));
		CompanyActivity shop = open("1", CompanyActivityEnum.ProductDetail, "2");
		tap(shop, R.id.layout_btn_add2);
		tap(shop, R.id.layout_btn_add2);
		assertEquals("2", text(shop, R.id.layout_et_number));
		tap(shop, R.id.layout_btn_add_buy);
		assertEquals(OrderConfirmActivity.class.getName(), next(shop).getComponent().getClassName());
	}

	// C14
	@Test
	public void addToCartStoresTheChosenSkuAndQuantity() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// Choosing 黑色 and one plus tap give quantity 2, which the carts row for SKU 303 must then
		// hold.
		CompanyActivity shop = open("2", CompanyActivityEnum.ProductDetail, "3");
		tap(shop, "黑色");
		tap(shop, R.id.layout_btn_add2);
		tap(shop, R.id.layout_btn_add_cart);
		assertEquals("成功加入购物车", toast());
		assertEquals("2", String.valueOf(cart("303").get("count")));
	}

	// C14: a guest signs in from Buy or Add to cart and the action goes on
	@Test
	public void aGuestBuysOrAddsToTheCartAfterSigningIn() {
		// A guest's buy tap leads to sign-in. The sign-in result is returned by hand with result
		// code 100 and the same flag the login intent carried, and the buy goes on to
		// OrderConfirmActivity.
		CompanyActivity shop = open("1", CompanyActivityEnum.ProductDetail, "1");
		tap(shop, R.id.layout_btn_add_buy);
		Intent login = next(shop);
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		Shadows.shadowOf(shop).receiveResult(login, 100, new Intent().putExtra("STloginflag2014", login.getIntExtra("STloginflag2014", -1)));
		Host.idle();
		assertEquals(OrderConfirmActivity.class.getName(), next(shop).getComponent().getClassName());

		// Signed out again, the add-to-cart path goes through sign-in the same way and ends with
		// the cart toast.
		signOut();
		shop = open("1", CompanyActivityEnum.ProductDetail, "1");
		tap(shop, R.id.layout_btn_add_cart);
		login = next(shop);
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		Shadows.shadowOf(shop).receiveResult(login, 100, new Intent().putExtra("STloginflag2014", login.getIntExtra("STloginflag2014", -1)));
		Host.idle();
		assertEquals("成功加入购物车", toast());
		assertEquals("3", String.valueOf(cart("101").get("count")));
	}

	// C14: no pay info hides buying; a third-party buy link opens its page; a wrong quantity is refused
	@Test
	public void buyingFollowsTheShopsPayInfoAndBuyLink() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// Shop 3 has no pay info, so neither the buy button nor the cart button is shown for its
		// product 5.
		CompanyActivity shop = open("3", CompanyActivityEnum.ProductDetail, "5");
		assertFalse(shop.findViewById(R.id.layout_btn_add_buy).isShown());
		assertFalse(shop.findViewById(R.id.layout_btn_add_cart).isShown());

		// A linkbuyurl on product 1 hides the cart button and makes buy open WebViewActivity with
		// that URL in stloadurl2014.
		Host.server().table("products").get(0).put("linkbuyurl", "http://buy.partner.example/p/1");
		shop = open("1", CompanyActivityEnum.ProductDetail, "1");
		assertFalse(shop.findViewById(R.id.layout_btn_add_cart).isShown());
		tap(shop, R.id.layout_btn_add_buy);
		Intent page = next(shop);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://buy.partner.example/p/1", page.getStringExtra("stloadurl2014"));

		shop = open("1", CompanyActivityEnum.ProductDetail, "2");
		((android.widget.TextView) shop.findViewById(R.id.layout_et_number)).setText("0");
		// A quantity of 0 typed into the number field is refused on cart add with a toast, and
		// nothing is started.
		tap(shop, R.id.layout_btn_add_cart);
		assertEquals("加入购物车数量有误，请重新输入", toast());
		assertNull(next(shop));
	}
}
