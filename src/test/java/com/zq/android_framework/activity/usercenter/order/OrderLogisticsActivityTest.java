/*
 * Opens the shipment tracking screen with only an order id and checks what it shows. In a shipped
 * order, the header holds the courier and the waybill number and the list holds its events. An
 * order with no waybill gets the empty view and its message instead.
 */
package com.zq.android_framework.activity.usercenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zq.android_framework.R;
import com.zq.goodshantou.Host;

/** Tracking an order's shipment (U20) on the courier's page. */
@RunWith(RobolectricTestRunner.class)
public class OrderLogisticsActivityTest {

	static OrderLogisticsActivity open(String orderId) {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// as OrderProcess opens it for 查看物流
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderLogisticsActivity.class).putExtra("oid", orderId);
		OrderLogisticsActivity screen = Robolectric.buildActivity(OrderLogisticsActivity.class, intent).setup().get();
		Screens.settle();
		return screen;
	}

	// U20
	@Test
	public void theWaybillOfTheOrderIsTrackedEventByEvent() {
		OrderLogisticsActivity screen = open("1");
		// Courier and waybill share one TextView, joined by a newline.
		assertEquals("物流公司 顺丰快递\n运单号码 SF1000000001", ((TextView) screen.findViewById(R.id.layout_info)).getText().toString());
		List<String> shown = Screens.texts(screen.findViewById(R.id.resultlistview));
		assertTrue(shown.toString(), shown.contains("2026-12-01 18:20:00") && shown.contains("【汕头市】快件派送中，派件员：李师傅 13900000001"));
		// The size pins the whole list to six shown texts, so an extra or missing event row fails
		// even when the two checked texts are present.
		assertEquals(6, shown.size());
	}

	/** An order that has not been shipped has no waybill: the empty view shows. */
	@Test
	public void anUnshippedOrderShowsNoTracking() {
		// In the starting data, order 4 has no waybill.
		OrderLogisticsActivity screen = open("4");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.my_empty_layout).getVisibility());
		assertEquals("暂无物流信息", ((TextView) screen.findViewById(R.id.layout_tv_notdata)).getText().toString());
	}
}
