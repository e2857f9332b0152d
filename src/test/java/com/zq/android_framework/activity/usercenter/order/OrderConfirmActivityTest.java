package com.zq.android_framework.activity.usercenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.CartActivity;
import com.zq.android_framework.activity.usercenter.UserCenterActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.controls.dialog.OrderDialog;
import com.zq.android_framework.model.product.ConfirmCompanyObj;
import com.zq.android_framework.model.product.ConfirmOrderObj;
import com.zq.android_framework.model.product.ConfirmProductObj;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** Confirming, submitting and paying an order (U12, U13, S30), from the cart or a product's "buy now". */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {
	CartActivity cart;

	@Before
	public void signIn() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
	}

	@Before
	public void noPaymentYet() {
		PayTask.lastOrderInfo = null;
	}

	@After
	public void unpaid() {
		PayTask.paidForTests = false;
	}

	/** Opens the cart, selects the lines of the shops with these names and taps buy. */
	OrderConfirmActivity buyFromCart(String... shops) {
		cart = Robolectric.buildActivity(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class))
				.setup().get();
		Screens.settle();
		ViewGroup groups = (ViewGroup) cart.findViewById(R.id.layout_content);
		for (int i = 0; i < groups.getChildCount(); i++) {
			if (java.util.Arrays.asList(shops).contains(((TextView) groups.getChildAt(i).findViewById(R.id.item_tv_companyname)).getText().toString())) {
				groups.getChildAt(i).findViewById(R.id.item_chk).performClick();
			}
		}
		cart.findViewById(R.id.layout_btn_buy).performClick();
		return open(Shadows.shadowOf(cart).getNextStartedActivity());
	}

	static OrderConfirmActivity open(Intent intent) {
		OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
		Screens.settle();
		return confirm;
	}

	static String total(Activity a) {
		return ((TextView) a.findViewById(R.id.layout_tv_price)).getText().toString();
	}

	static Map<String, Object> lastOrder() {
		List<Map<String, Object>> orders = Host.server().table("orders");
		return orders.get(orders.size() - 1);
	}

	// U12
	@Test
	public void twoLinesOfOneShopBecomeOneOrderWithTheChosenDelivery() {
		Host.server().table("carts").add(Services.obj("id", 3, "userid", "2", "goodsid", "2", "detailid", "201", "count", 1,
				"tradetype", "0", "addtime", "2026-12-02 09:00:00"));
		OrderConfirmActivity confirm = buyFromCart("车友汇生活馆");
		List<String> shown = Screens.texts(confirm.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("陈小明", "13800138001", "潮汕牛肉丸", "手打鱼丸", "数量:2", "请选择")));
		assertEquals("¥98.00", total(confirm));
		// shop 1 offers two deliveries, so one must be chosen
		confirm.findViewById(R.id.layout_btn_confirm_order).performClick();
		assertEquals("请选择配送方式!", ShadowToast.getTextOfLatestToast());
		confirm.findViewById(R.id.layout_dispatch).performClick();
		Screens.pick("快递");
		assertEquals("¥108.00", total(confirm));
		int before = Host.server().table("orders").size();
		confirm.findViewById(R.id.layout_btn_confirm_order).performClick();
		Screens.await(() -> Host.server().table("orders").size() > before);
		assertEquals(before + 1, Host.server().table("orders").size());
		Map<String, Object> order = lastOrder();
		assertEquals("108.00", order.get("allprice"));
		assertEquals("快递", order.get("freightname"));
		assertEquals("1", order.get("addressid"));
		assertEquals(2, ((List<?>) order.get("goodslist")).size());
		// the ordered lines have left the cart; the other shop's line stays
		assertEquals(1, Host.server().table("carts").size());
		assertEquals("301", String.valueOf(Host.server().table("carts").get(0).get("detailid")));
	}

	// U12: each shop of a two-shop order is offered its own deliveries, not the last shop's
	@Test
	public void eachShopOfATwoShopOrderOffersItsOwnDeliveries() {
		OrderConfirmActivity confirm = buyFromCart("车友汇生活馆", "汕头文旅礼品店");
		ViewGroup shops = (ViewGroup) confirm.findViewById(R.id.layout_products);
		assertEquals(2, shops.getChildCount());
		shops.getChildAt(0).findViewById(R.id.layout_dispatch).performClick();
		Screens.pick("快递");
		assertEquals("快递 10.00", ((TextView) shops.getChildAt(0).findViewById(R.id.layout_tv_dispatch)).getText().toString());
		assertEquals("顺丰快递 12.00", ((TextView) shops.getChildAt(1).findViewById(R.id.layout_tv_dispatch)).getText().toString());
		// 2 x 35.00 and 79.00, with both shops' deliveries
		assertEquals("¥171.00", total(confirm));
	}

	// U12: an order of two shops waits for the first shop's delivery, though the second shop's only one was applied at once
	@Test
	public void everyShopNeedsItsDelivery() {
		OrderConfirmActivity confirm = buyFromCart("车友汇生活馆", "汕头文旅礼品店");
		int before = Host.server().table("orders").size();
		confirm.findViewById(R.id.layout_btn_confirm_order).performClick();
		Screens.settle();
		assertEquals("请选择配送方式!", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Host.server().table("orders").size());
	}

	// U13: the pay broadcast opens the user centre once, though the screen registered for it again when it resumed
	@Test
	public void thePayBroadcastOpensTheUserCentreOnce() {
		OrderConfirmActivity confirm = open(buyNow("2", "汕头文旅礼品店", "302", "纯棉T恤", "79.00", 1));
		confirm.sendBroadcast(new Intent("orderpay").setPackage(confirm.getPackageName()));
		Screens.settle();
		assertEquals(UserCenterActivity.class.getName(), Shadows.shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, Shadows.shadowOf(confirm).getNextStartedActivity());
	}

	/** The order ProductDetailFragment.DoBuy hands over: one line, no cart id. */
	static Intent buyNow(String companyId, String company, String detailId, String name, String price, int count) {
		ConfirmProductObj line = new ConfirmProductObj();
		line.setDetailid(detailId);
		line.setCompanyid(companyId);
		line.setCartid("");
		line.setName(name);
		line.setPrice(price);
		line.setCount(String.valueOf(count));
		line.setTradetype("0");
		line.setAttrvalue("");
		ConfirmCompanyObj shop = new ConfirmCompanyObj();
		shop.setCompanyID(companyId);
		shop.setCompanyName(company);
		List<ConfirmProductObj> lines = new ArrayList<ConfirmProductObj>();
		lines.add(line);
		shop.setProducts(lines);
		List<ConfirmCompanyObj> shops = new ArrayList<ConfirmCompanyObj>();
		shops.add(shop);
		ConfirmOrderObj order = new ConfirmOrderObj();
		order.setCompanys(shops);
		return new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("storderobjkey2014", order);
	}

	// U13
	@Test
	public void theUnpaidAnswerLeavesTheOrderUnpaidAndTheScreenOpen() {
		OrderConfirmActivity confirm = open(buyNow("2", "汕头文旅礼品店", "302", "纯棉T恤", "79.00", 2));
		assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("颜色:白色 尺码:L"));
		// the shop's only delivery is applied at once
		assertEquals("¥170.00", total(confirm));
		confirm.findViewById(R.id.layout_btn_confirm_order).performClick();
		Screens.await(() -> PayTask.lastOrderInfo != null);
		Screens.settle();
		Map<String, Object> order = lastOrder();
		assertEquals("170.00", order.get("allprice"));
		List<Map<String, Object>> pays = Host.server().table("pays");
		Map<String, Object> pay = pays.get(pays.size() - 1);
		assertEquals(order.get("orderid"), pay.get("orderid"));
		assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.contains("total_fee=\"170.00\""));
		assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.contains("Pay_Notify_m_AlipayService_2_" + pay.get("payid")));
		assertEquals("支付未完成，订单未支付（用户中途取消）", ShadowToast.getTextOfLatestToast());
		assertEquals("1", order.get("statusid"));
		assertEquals(0, pay.get("status"));
		assertFalse(confirm.isFinishing());
		// going back tells the cart that an order was made
		confirm.onBackPressed();
		assertEquals(ZQConfig.ST_ADD_ORDER_SUCCESS.intValue(), Shadows.shadowOf(confirm).getResultCode());
	}

	// S30: a discount card with three uses on a line of two: the dialog offers at most two, one is chosen, the line is priced by it
	@Test
	public void aCardTakesTheChosenNumberOfUses() {
		Host.server().table("usercards").add(Services.obj("id", "4", "preid", "5", "userid", "2", "captcha", "640399", "leavefrequency", "3",
				"leavemoney", "0", "createtime", "2026-12-01 10:00:00"));
		Host.server().table("cards").get(4).put("userendtime", "2099-12-31 23:59:59");
		OrderConfirmActivity confirm = open(buyNow("2", "汕头文旅礼品店", "302", "纯棉T恤", "79.00", 2));
		confirm.findViewById(R.id.layout_card).performClick();
		Screens.settle();
		Screens.pick("文创T恤9折卡");
		Intent uses = Shadows.shadowOf(confirm).getNextStartedActivity();
		assertEquals(OrderDialog.class.getName(), uses.getComponent().getClassName());
		OrderDialog dialog = Robolectric.buildActivity(OrderDialog.class, uses).setup().get();
		TextView number = (TextView) dialog.findViewById(R.id.layout_et_number);
		assertEquals("2", number.getText().toString());
		dialog.findViewById(R.id.layout_btn_add2).performClick();
		assertEquals("2", number.getText().toString());
		dialog.findViewById(R.id.layout_btn_sub2).performClick();
		dialog.findViewById(R.id.btnOK).performClick();
		assertEquals(1, Shadows.shadowOf(dialog).getResultIntent().getIntExtra("ucount", 0));
		Shadows.shadowOf(confirm).receiveResult(uses, Shadows.shadowOf(dialog).getResultCode(), Shadows.shadowOf(dialog).getResultIntent());
		// one T-shirt at 9折 (71.10) and one at full price, plus the delivery
		assertTrue(Screens.texts(confirm.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("文创T恤9折卡", "店铺小计:¥150.10")));
		assertEquals("¥162.10", total(confirm));
	}

	/** Lets shop 1's stored-value card (the user's card 2) pay for the beef balls. */
	@SuppressWarnings("unchecked")
	static void forTheBeefBalls() {
		((List<Object>) Host.server().table("cards").get(2).get("goodsids")).add("1");
	}

	/** Taps the card row of the only line, picks this card and, where the card counts uses, takes the dialog's offer less `fewer`. */
	static void useCard(OrderConfirmActivity confirm, String card, int fewer) throws InterruptedException {
		// the row takes no second tap within half a second
		Thread.sleep(500);
		confirm.findViewById(R.id.layout_card).performClick();
		Screens.settle();
		Screens.pick(card);
		Intent uses = Shadows.shadowOf(confirm).getNextStartedActivity();
		if (uses == null) return;
		OrderDialog dialog = Robolectric.buildActivity(OrderDialog.class, uses).setup().get();
		for (int i = 0; i < fewer; i++) dialog.findViewById(R.id.layout_btn_sub2).performClick();
		dialog.findViewById(R.id.btnOK).performClick();
		Shadows.shadowOf(confirm).receiveResult(uses, Shadows.shadowOf(dialog).getResultCode(), Shadows.shadowOf(dialog).getResultIntent());
	}

	// S30: a stored-value card with three uses and 30.00, one use on a line of two, then chosen again for both:
	// the first choice's 30.00 comes back and is spread over the two uses
	@Test
	public void aStoredValueCardChosenAgainStartsFromItsBalance() throws Exception {
		Host.server().table("usercards").get(1).put("leavefrequency", "3");
		Host.server().table("usercards").get(1).put("leavemoney", "30.00");
		forTheBeefBalls();
		OrderConfirmActivity confirm = open(buyNow("1", "车友汇生活馆", "101", "潮汕牛肉丸", "35.00", 2));
		useCard(confirm, "500元充值卡", 1);
		// (35.00 - 30.00) for the used one and 35.00 for the other
		assertTrue(Screens.texts(confirm.getWindow().getDecorView()).toString(), Screens.texts(confirm.getWindow().getDecorView()).contains("店铺小计:¥40.00"));
		useCard(confirm, "500元充值卡", 0);
		// 15.00 off each
		assertTrue(Screens.texts(confirm.getWindow().getDecorView()).toString(), Screens.texts(confirm.getWindow().getDecorView()).contains("店铺小计:¥40.00"));
	}

	// S30: a stored-value card whose uses the service leaves blank is applied at once, as one without a count
	@Test
	public void aCardWithoutACountIsAppliedAtOnce() throws Exception {
		Host.server().table("usercards").get(1).put("leavefrequency", "");
		forTheBeefBalls();
		OrderConfirmActivity confirm = open(buyNow("1", "车友汇生活馆", "101", "潮汕牛肉丸", "35.00", 2));
		useCard(confirm, "500元充值卡", 0);
		assertTrue(Screens.texts(confirm.getWindow().getDecorView()).toString(), Screens.texts(confirm.getWindow().getDecorView()).contains("店铺小计:¥0.00"));
	}
}
