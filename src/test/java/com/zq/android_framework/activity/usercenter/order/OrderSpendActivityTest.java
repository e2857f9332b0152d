/*
 * Drives the in-store spend confirmation screen as a push message opens it. Before each test the
 * server is reset, the user signs in and the push store opens. cardUseAsked has the server record
 * a card-use request and reads back the message it stored; push builds the PushLogInfo; open
 * routes it through IntentUtil.JumpByPush from a bare activity; confirmWith types a password and
 * taps confirm. The tests cover a card use with empty, wrong and right passwords plus the answer
 * sent over socket chat, takeout pushes with and without an order number, a newer push closing the
 * open screen, and a declined then accepted cancel.
 */
package com.zq.android_framework.activity.usercenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.preferential.PreferentialDetailActivity;
import com.zq.android_framework.chat.socket.BackSocketService;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.push.PushLogInfo;
import com.zq.android_framework.push.PushSqlite;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** Confirming or cancelling an in-store spend with the consumption password (U22), opened from its push message. */
@RunWith(RobolectricTestRunner.class)
public class OrderSpendActivityTest {

	/**
	 * Reset first, then sign in, then open the push store for the application context, which the
	 * screens opened from push records use.
	 */
	@Before
	public void signIn() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		PushSqlite.openDatabase(RuntimeEnvironment.getApplication());
	}

	/** The merchant asks to use one of the customer's cards (as CompanyWaitConfirm does); the push it sends, as the message list holds it. */
	static PushLogInfo cardUseAsked(int userCard, int company, int count) {
		// Asserting ret "0" here stops the test at a failed request instead of at a confusing
		// later check.
		assertEquals("0", ZQFactory.Instance().CreateUser().UsePreferential(userCard, company, 2, count, "0").getRet());
		List<Map<String, Object>> msgs = Host.server().table("systemmsgs");
		// The newest row of systemmsgs is the message this call just added, because the table
		// grows by appending.
		Map<String, Object> msg = msgs.get(msgs.size() - 1);
		// Type 5 is the card-use push, matching the message's ids, company and text.
		return push(5, String.valueOf(msg.get("pushid")), String.valueOf(msg.get("id")), String.valueOf(msg.get("companyid")),
				String.valueOf(msg.get("content")));
	}

	public static PushLogInfo push(int ptype, String pushId, String webPushId, String companyId, String content) {
		PushLogInfo push = new PushLogInfo();
		push.setPtype(ptype);
		// pushId must be integer text; Integer.parseInt throws NumberFormatException otherwise.
		push.setPushid(Integer.parseInt(pushId));
		push.setWebPushId(webPushId);
		push.setCompanyid(companyId);
		push.setContent(content);
		push.setIsRead(1);
		return push;
	}

	/** Opens the push as a tap in the message list does (IntentUtil.JumpByPush); the password field has the focus. */
	public static OrderSpendActivity open(PushLogInfo push) {
		// A bare Activity plays the message list. JumpByPush starts the spend screen from it, and
		// that started intent is taken back to build the real screen.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		IntentUtil.JumpByPush(list, push, list.getWindow().getDecorView());
		OrderSpendActivity spend = Robolectric.buildActivity(OrderSpendActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
		Screens.settle();
		Shadows.shadowOf(spend).setCurrentFocus(spend.findViewById(R.id.layout_et_paypwd));
		return spend;
	}

	/** Confirms with the right password and waits for the result screen. */
	public static void confirm(OrderSpendActivity spend) {
		// "888888" is the password the server accepts for this user; the card-use test shows
		// "123456" refused.
		confirmWith(spend, "888888");
		// The password check answers asynchronously, so await polls until the success panel is
		// shown.
		Screens.await(() -> spend.findViewById(R.id.layout_success).isShown());
	}

	static void confirmWith(OrderSpendActivity spend, String pwd) {
		((TextView) spend.findViewById(R.id.layout_et_paypwd)).setText(pwd);
		// layout_btn_take is the confirm button; settle lets its request and the toast or result
		// that follows happen.
		spend.findViewById(R.id.layout_btn_take).performClick();
		Screens.settle();
	}

	/**
	 * The shown texts are joined into one string, used both to search and as the failure message.
	 */
	static String shown(Activity a) {
		return Screens.texts(a.getWindow().getDecorView()).toString();
	}

	// U22: a card use (push type 5); the answer also goes to the merchant over the socket chat
	@Test
	public void aCardUseIsConfirmedWithTheConsumptionPassword() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The chat address is stored under the socket key before the service is created, so the
		// service connects to the server's chat endpoint.
		ConfigHelper.SetSharePReferencesValue(ZQConfig.ST_SOCKET_KEY, Host.server().chat.address(), Context.MODE_PRIVATE, app);
		// The service is registered on the application so the spend screen can send its answer
		// through it.
		ServiceController<BackSocketService> chat = Robolectric.buildService(BackSocketService.class).create();
		((MyApplication) app).setService(chat.get());
		// Waits up to 100 × 50 ms, or 5 s, for user "2" to be connected.
		for (int i = 0; i < 100 && !Host.server().chat.isConnected("2"); i++) Thread.sleep(50);
		try {
			confirmsTheCardUse();
			// The answer must match this exact JSON text, so key order and spacing matter.
			String answer = "{\"id\":\"1\",\"receiveid\":\"1\",\"result\":\"1\",\"type\":\"0\"}";
			for (int i = 0; i < 100 && !Host.server().chat.received.contains(answer); i++) Thread.sleep(50);
			assertTrue(Host.server().chat.received.toString(), Host.server().chat.received.contains(answer));
		} finally {
			// In finally, the service is destroyed and unregistered even when an assertion fails,
			// so no later test sends through it.
			chat.destroy();
			((MyApplication) app).setService(null);
		}
	}

	private void confirmsTheCardUse() {
		// Card 1 at company 1 for 2 uses: the text shows 8 left before, and 8 − 2 = 6 after.
		OrderSpendActivity spend = open(cardUseAsked(1, 1, 2));
		assertTrue(shown(spend), shown(spend).contains("您在 车友汇生活馆 使用了易惠卡：\n洗车次数卡, 卡中剩余次数 8 次\n本次消费将扣除使用次数 2 次"));
		// An empty password gives a toast and nothing else.
		confirmWith(spend, "");
		assertEquals("请输入消费密码", ShadowToast.getTextOfLatestToast());
		confirmWith(spend, "123456");
		// A wrong password reports the tries left, here 4.
		assertEquals("消费密码错误，您还可以输入4次", ShadowToast.getTextOfLatestToast());
		confirm(spend);
		assertTrue(shown(spend), shown(spend).contains("消费结果, 您在 车友汇生活馆 使用了易惠卡：\n洗车次数卡, 卡中剩余次数 6 次\n本次消费扣除使用次数 2 次, 消费成功, 查看易惠卡"));
		// leavefrequency is stored as text "6", while the spend status below is an integer.
		assertEquals("6", Services.find(Host.server().table("usercards"), "id", "1").get("leavefrequency"));
		assertEquals(1, Host.server().table("spends").get(0).get("status"));
		// The result button opens the card's detail, with the card id as an int extra.
		spend.findViewById(R.id.layout_btn_order).performClick();
		Intent card = Shadows.shadowOf(spend).getNextStartedActivity();
		assertEquals(PreferentialDetailActivity.class.getName(), card.getComponent().getClassName());
		assertEquals(1, card.getIntExtra("id", -1));
	}

	// U22: a takeout order (push type 7); its text holds the price
	@Test
	public void aTakeoutSpendIsConfirmedAndShowsItsPrice() {
		// The spend row is added directly with status 0; its orderid "3" and webpushid "9" match
		// the push built below.
		Host.server().table("spends").add(Services.obj("id", "7", "orderid", "3", "userid", "2", "firmid", "1", "count", 1, "money", "30.00",
				"status", 0, "webpushid", "9", "createtime", "2026-12-17 08:00:00"));
		// Type 7 is the takeout push, and its text carries the price and the order number.
		OrderSpendActivity spend = open(push(7, "3", "9", "1", "牛肉丸套餐 价格:30.00元 订单号3"));
		assertTrue(shown(spend), shown(spend).contains("牛肉丸套餐 价格:30.00元 订单号3"));
		confirm(spend);
		assertTrue(shown(spend), shown(spend).contains("消费结果, 牛肉丸套餐, 价格:30.00元, 消费成功, 查看订单"));
		assertEquals(1, Host.server().table("spends").get(0).get("status"));
		spend.findViewById(R.id.layout_btn_order).performClick();
		Intent order = Shadows.shadowOf(spend).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		// The order opens under the same extra key the order list uses.
		assertEquals("3", order.getStringExtra("storderidkey2014"));
	}

	// U22: a takeout text with a price but no order number shows the price to the end of the text
	@Test
	public void aTakeoutSpendWithoutAnOrderNumberShowsItsPrice() {
		Host.server().table("spends").add(Services.obj("id", "7", "orderid", "3", "userid", "2", "firmid", "1", "count", 1, "money", "30.00",
				"status", 0, "webpushid", "9", "createtime", "2026-12-17 08:00:00"));
		// Without "订单号", the price is taken to the end of the text and still shows the same
		// result.
		OrderSpendActivity spend = open(push(7, "3", "9", "1", "牛肉丸套餐 价格:30.00元"));
		confirm(spend);
		assertTrue(shown(spend), shown(spend).contains("消费结果, 牛肉丸套餐, 价格:30.00元, 消费成功, 查看订单"));
	}

	// U22: a newer spend message closes the confirmation still open
	@Test
	public void aNewerSpendMessageClosesTheOpenOne() {
		OrderSpendActivity first = open(cardUseAsked(1, 1, 1));
		// The second push arrives while the first screen is still open.
		OrderSpendActivity second = open(cardUseAsked(2, 1, 1));
		assertTrue(first.isFinishing());
		// The remaining screen shows card 2's card.
		assertTrue(shown(second), shown(second).contains("500元充值卡"));
	}

	// U22: cancelling asks first, then tells the server and leaves
	@Test
	public void aCancelledSpendIsRecordedAsCancelled() {
		// Card 3 at company 2, for one use.
		OrderSpendActivity spend = open(cardUseAsked(3, 2, 1));
		spend.findViewById(R.id.layout_btn_cancel).performClick();
		// Declining the dialog leaves the spend at status 0, so nothing is recorded.
		Screens.tapDialog("取消");
		assertEquals(0, Host.server().table("spends").get(0).get("status"));
		spend.findViewById(R.id.layout_btn_cancel).performClick();
		Screens.tapDialog("确定");
		Screens.settle();
		assertTrue(spend.isFinishing());
		// An accepted cancel sets the spend to status 2 and closes the screen; the card's
		// remaining count then reads "1".
		assertEquals(2, Host.server().table("spends").get(0).get("status"));
		assertEquals("1", Services.find(Host.server().table("usercards"), "id", "3").get("leavefrequency"));
	}
}
