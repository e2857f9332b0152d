/*
 * Drives the order detail screen under Robolectric against a server reset and signed in as WS10001
 * before each test. open builds the screen from the same intent the order list row sends, then
 * lets the app finish its loading before the test reads any views. The first test checks a
 * waiting-for-receipt order's texts and buttons, that a goods row opens the product screen, and
 * that the logistics button leads to tracking for that order. The second test cancels an unpaid
 * order and checks the view after it reloads.
 */
package com.zq.android_framework.activity.usercenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** An order's detail (U18), opened from a row of my orders, and its action buttons. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

	/**
	 * Runs before each test: the server tables go back to their starting rows, then the user signs
	 * in, so the cancellation in one test never reaches the next.
	 */
	@Before
	public void signIn() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
	}

	/** Opened as OrderNewFragment's row does (IntentUtil.ShowOrderDetail). */
	static OrderDetailActivity open(String orderId) {
		// The intent carries the two extras the list row sets, so the screen takes the same path
		// it takes in the app.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
				.putExtra("storderidkey2014", orderId).putExtra("CLASSNAME", "ALLORDER");
		// setup() runs create, start and resume so the views exist; settle then lets the order
		// load finish before the caller reads anything.
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		Screens.settle();
		return detail;
	}

	// U18
	@Test
	public void showsTheOrderWithTheActionsOfItsStatus() {
		OrderDetailActivity detail = open("1");
		List<String> shown = Screens.texts(detail.getWindow().getDecorView());
		// containsAll ignores order and extra texts; on failure the message prints every shown
		// text.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("待收货", "202612010001", "¥91.00", "顺丰快递", "陈小明",
				"纯棉T恤", "颜色:白色 尺码:M", "数量:1", "¥79.00", "汕头文旅礼品店", "确认收货", "查看物流")));
		// a goods row opens its product
		View line = Screens.find(detail.getWindow().getDecorView(), "纯棉T恤");
		while (line.getId() != R.id.usercenter_order_detail_item) line = (View) line.getParent();
		// The loop above climbs from the name text to the view with the row id, and that row's
		// click is what starts the product screen.
		line.performClick();
		// getNextStartedActivity takes the oldest started intent off the queue, so the later call
		// sees only the logistics intent.
		Intent product = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(CompanyActivity.class.getName(), product.getComponent().getClassName());
		// 查看物流 asks the web service which screen comes next: the tracking of this order
		detail.findViewById(R.id.layout_btn_wuliu).performClick();
		// This button waits on a web service answer before it starts anything, so the app must
		// settle before the intent exists.
		Screens.settle();
		Intent tracking = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderLogisticsActivity.class.getName(), tracking.getComponent().getClassName());
		// The order id travels under "oid", the same key OrderLogisticsActivityTest puts when it
		// opens the tracking screen.
		assertEquals("1", tracking.getStringExtra("oid"));
	}

	// U19
	@Test
	public void cancellingAnUnpaidOrderShowsItCancelled() {
		OrderDetailActivity detail = open("5");
		detail.findViewById(R.id.layout_btn_cancel).performClick();
		Screens.tapDialog("确定");
		// Cancel and reload run as a chain of tasks, so await polls until the server's row for
		// order 5 holds statusid "6".
		Screens.await(() -> "6".equals(Services.find(Host.server().table("orders"), "orderid", "5").get("statusid")));
		Screens.settle();
		List<String> shown = Screens.texts(detail.getWindow().getDecorView());
		// After the reload the status reads cancelled, the delete button appears and the pay
		// button is gone.
		assertTrue(shown.toString(), shown.contains("已取消") && shown.contains("删除订单") && !shown.contains("付款"));
		// the goods are listed once after the reload
		assertEquals(1, Screens.texts(detail.findViewById(R.id.layout_items)).stream().filter("潮汕牛肉丸"::equals).count());
	}
}
