/*
 * Tests the order list. OrderActivity is opened for the signed-in seed user, and the tests read
 * the texts under the fragment container. An order's row is found by its total text, and the tests
 * tap row buttons, the type menu and dialogs. pickType opens the popup, clicks the matching type
 * and runs pending fragment transactions; chooseType also waits for the list to settle. Payments
 * go through PayTask, whose static lastOrderInfo and paidForTests are reset around each test so
 * one test's payment cannot be seen by the next.
 */
package com.zq.android_framework.activity.usercenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.zq.android_framework.R;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** My orders (U16) with their row actions (U19) and paying from the list (S29). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrderActivityTest {
	/**
	 * The screen under test, built anew by openOrders for every test.
	 */
	OrderActivity orders;

	@Before
	public void openOrders() {
		Host.server().reset();
		// Cleared so that awaiting a non-null lastOrderInfo only sees an order string made during
		// this test.
		PayTask.lastOrderInfo = null;
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("className", "UserCenterActivity");
		orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		Screens.settle();
	}

	@After
	public void unpaid() {
		// Returns PayTask to unconfirmed payments after the one test that turns them on.
		PayTask.paidForTests = false;
	}

	List<String> shown() {
		return Screens.texts(orders.findViewById(R.id.layout_fragment));
	}

	/** The row of the order with this total. */
	View row(String total) {
		// Rows are found by the text 总价:¥ followed by the total, so the shown totals must differ
		// from each other.
		return rowOf(Screens.find(orders.findViewById(R.id.layout_fragment), "总价:¥" + total));
	}

	static View rowOf(View v) {
		while (v.getId() != R.id.layout_content) v = (View) v.getParent();
		return v;
	}

	void chooseType(String name) {
		pickType(name);
		Screens.settle();
	}

	/** Picks the type from the menu; its list starts loading. */
	void pickType(String name) {
		orders.findViewById(R.id.layout_choice).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every item equal to name is clicked; a name missing from the menu clicks nothing and
			// does not fail here.
			if (name.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
		}
		// Runs the fragment transaction the click queued, so the chosen type's fragment is in
		// place before the caller reads the screen.
		orders.getSupportFragmentManager().executePendingTransactions();
	}

	// U16: another type chosen while the last one's list still loads shows its own orders
	@Test
	public void anotherTypeChosenWhileOneLoadsShowsItsOrders() {
		// The two picks have no settle between them, so the second type is chosen while the first
		// type's list is still loading.
		pickType("待收货");
		pickType("待评价");
		Screens.settle();
		List<String> reviewing = shown();
		assertTrue(reviewing.toString(), reviewing.contains("评价") && !reviewing.contains("总价:¥91.00"));
	}

	// U16
	@Test
	public void theListShowsEveryOrderAndTheChosenTypeOnly() {
		List<String> all = shown();
		// The unfiltered list must show both sample orders with their status and action texts:
		// 70.00 waiting for payment and 91.00 waiting for receipt.
		assertTrue(all.toString(), all.containsAll(Arrays.asList("待付款", "付款", "总价:¥70.00", "待收货", "确认收货", "总价:¥91.00", "待评价", "评价")));
		chooseType("待收货");
		assertEquals("待收货订单", ((android.widget.TextView) orders.findViewById(R.id.layout_tv_title)).getText().toString());
		List<String> receiving = shown();
		assertTrue(receiving.toString(), receiving.contains("总价:¥91.00") && !receiving.contains("总价:¥70.00"));
		// the same type again keeps its list
		chooseType("待收货");
		assertTrue(shown().toString(), shown().contains("总价:¥91.00"));
		// a row opens its order's detail
		row("91.00").performClick();
		Intent detail = Shadows.shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The row's tap must pass order id 1 in the storderidkey2014 extra.
		assertEquals("1", detail.getStringExtra("storderidkey2014"));
	}

	// U19
	@Test
	public void confirmingReceiptAfterItsTooltipMovesTheOrderOn() {
		// The 91.00 order's action button asks for confirmation first; 确定 accepts it.
		row("91.00").findViewById(R.id.btn_controls).performClick();
		Screens.tapDialog("确定");
		// Waits until the server marks order 1 with status 4, then settles so that the reloaded
		// list is read.
		Screens.await(() -> "4".equals(Services.find(Host.server().table("orders"), "orderid", "1").get("statusid")));
		Screens.settle();
		// the list was loaded again: the order now waits for its review
		assertEquals("评价", ((android.widget.TextView) row("91.00").findViewById(R.id.btn_controls)).getText().toString());
	}

	// U19: a tooltip with a percent sign is asked as the server wrote it
	@Test
	@SuppressWarnings("unchecked")
	public void aTooltipWithAPercentSignIsAskedAsWritten() {
		((List<Map<String, Object>>) Services.find(Host.server().table("orderstatus"), "statusid", "3").get("actions")).get(0)
				.put("tooltip", "确认已收到商品吗？确认后货款100%付给商家");
		chooseType("待收货");
		// The confirmation dialog's texts must include the changed tooltip exactly, percent sign
		// and all.
		row("91.00").findViewById(R.id.btn_controls).performClick();
		List<String> asked = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(asked.toString(), asked.contains("确认已收到商品吗？确认后货款100%付给商家"));
	}

	// S29
	@Test
	public void payingFromTheListLeavesTheOrderUnpaid() {
		// Taps pay on the unpaid 70.00 order and waits until PayTask has been handed its order
		// string.
		row("70.00").findViewById(R.id.btn_controls).performClick();
		Screens.await(() -> PayTask.lastOrderInfo != null);
		Screens.settle();
		// With paidForTests false the payment is not confirmed. The toast says so, order 5 keeps
		// status 1, the pays row keeps 0 and the row still offers 付款.
		assertEquals("支付未完成，订单未支付（用户中途取消）", ShadowToast.getTextOfLatestToast());
		assertTrue(PayTask.lastOrderInfo, PayTask.lastOrderInfo.contains("total_fee=\"70.00\""));
		assertEquals("1", Services.find(Host.server().table("orders"), "orderid", "5").get("statusid"));
		assertEquals(0, Host.server().table("pays").get(0).get("status"));
		assertTrue(shown().contains("付款"));
	}

	/** Only a payment the billing service confirms (here its stand-in, switched by the test) turns an order paid. */
	@Test
	public void aConfirmedPaymentIsNotifiedAndTheOrderIsPaid() {
		// Turns on confirmed payments; unpaid() turns them off after the test.
		PayTask.paidForTests = true;
		row("70.00").findViewById(R.id.btn_controls).performClick();
		Screens.await(() -> PayTask.lastOrderInfo != null);
		Screens.settle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// A pays status of 1 and order 5 moving to status 2 show that the server took the payment
		// notice.
		assertEquals(1, Host.server().table("pays").get(0).get("status"));
		assertEquals("2", Services.find(Host.server().table("orders"), "orderid", "5").get("statusid"));
	}
}
