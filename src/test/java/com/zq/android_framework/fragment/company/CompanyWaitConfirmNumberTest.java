/*
 * Walks the amount-redeeming flow end to end against the Host server and its socket chat. The
 * merchant's chat is connected first; then a scanned card's use button leads to the amount screen,
 * the entered amount leads to the waiting screen and a spends row, and a second chat signed in as
 * the customer confirms the push. Each activity is built by hand from the intent its predecessor
 * recorded. The polling loops with sleeps are there because the chat replies arrive
 * asynchronously.
 */
package com.zq.android_framework.fragment.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.preferential.ScanLookForPreferentActivity;
import com.zq.android_framework.activity.preferential.ScanLookForPreferentActivityTest;
import com.zq.android_framework.activity.prize.Screens;
import com.zq.android_framework.chat.socket.BackSocketService;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.activity.usercenter.order.OrderSpendActivityTest;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** C27: the merchant enters the amount, the customer confirms on the phone, the result shows. */
@RunWith(RobolectricTestRunner.class)
public class CompanyWaitConfirmNumberTest {

	// C27
	@Test
	public void redeemsAnAmountOnceTheCustomerConfirms() throws Exception {
		Host.server().reset();
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// merchantChat signs in as WS10002, stores the chat address, registers SocketReceiver and
		// waits up to about 5 s (100 polls of 50 ms) until both the service and the server see
		// user "1" connected; it runs first so the waiting screen can hear the answer.
		ServiceController<BackSocketService> merchantChat = CompanyWaitConfirmTest.merchantChat(app);
		// Card 2 is the 500元充值卡 holding 320.00, the limit the amount field enforces below.
		ScanLookForPreferentActivity card = ScanLookForPreferentActivityTest.open(2);
		card.findViewById(R.id.layout_btn_uses).performClick();
		CompanyWaitConfirmNumber number = Robolectric.buildActivity(CompanyWaitConfirmNumber.class,
				Shadows.shadowOf(card).getNextStartedActivity()).setup().get();
		assertTrue(Screens.text(number).contains("500元充值卡|请输入本次消费要扣除的金额："));
		EditText amount = (EditText) number.findViewById(R.id.ed_count);
		// Zero is refused with a toast, and no screen is started.
		amount.setText("0");
		number.findViewById(R.id.btn_confirm).performClick();
		assertEquals("输入数字必须大于0", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(number).getNextStartedActivity());
		// more than the balance is cut down to it
		amount.setText("400");
		// The field rewrites 400 as 320.00 as soon as the text is set, without any button press.
		assertEquals("320.00", amount.getText().toString());
		amount.setText("50");
		number.findViewById(R.id.btn_confirm).performClick();
		CompanyWaitConfirm wait = Robolectric.buildActivity(CompanyWaitConfirm.class, Shadows.shadowOf(number).getNextStartedActivity())
				.setup().get();
		// Idles so the waiting screen's request is answered before the spends table is read.
		Host.idle();
		assertTrue(Screens.text(wait).contains("等待客户确认中……"));
		Map<String, Object> spend = Host.server().table("spends").get(0);
		assertEquals("2", spend.get("usercardid"));
		// the customer confirms the push on his phone; his chat answers the shop, whose id is the merchant's user id
		Host.signIn(app, "WS10001");
		ServiceController<BackSocketService> customerChat = Robolectric.buildService(BackSocketService.class).create();
		app.setService(customerChat.get());
		for (int i = 0; i < 100 && !Host.server().chat.isConnected("2"); i++) Thread.sleep(50);
		// The push for this spend is found in systemmsgs by pushid equal to the spend's id. Its
		// id, company id and content feed push(5, …), which OrderSpendActivityTest opens and
		// confirms.
		Map<String, Object> msg = Services.find(Host.server().table("systemmsgs"), "pushid", spend.get("id"));
		OrderSpendActivityTest.confirm(OrderSpendActivityTest.open(OrderSpendActivityTest.push(5, String.valueOf(spend.get("id")),
				String.valueOf(msg.get("id")), String.valueOf(msg.get("companyid")), String.valueOf(msg.get("content")))));
		// Polls up to about 5 s, idling the main looper each time, until the waiting screen shows
		// the success text.
		for (int i = 0; i < 100 && !Screens.text(wait).contains("消费成功"); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// Both chat services are destroyed before the checks, so a failing check cannot leave them
		// running.
		customerChat.destroy();
		merchantChat.destroy();
		String shown = Screens.text(wait);
		// Worked numbers: the 320.00 balance less the confirmed 50 leaves 270.00, both on screen
		// and as leavemoney of usercard 2. The shown text is passed as the message so a failure
		// prints it.
		assertTrue(shown, shown.contains("消费成功|卡中余额 270.00 元/本次消费扣除卡中余额 50.0 元|查看易惠卡"));
		assertEquals("270.00", Services.find(Host.server().table("usercards"), "id", "2").get("leavemoney"));
	}
}
