/*
 * Tests how the owner answers a merchant's request to work on his car, from the type-8 push
 * through the stored request status to the reply relayed to the merchant over the chat server.
 * Before each test the owner signs in, the Host chat address is written to shared preferences and
 * a BackSocketService is created and set on MyApplication; the after step destroys it and closes
 * any merchant socket. merchantWaiting plays the merchant's device on a raw socket, so each
 * relayed reply is read as one JSON line.
 */
package com.zq.android_framework.activity.car.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.chat.socket.BackSocketService;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.push.PushLogInfo;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeServiceActivityTest {
	ServiceController<BackSocketService> chat;
	Socket merchant;

	/** The owner is signed in and his chat service connected, as the shell sets it up from the SocketURL parameter. */
	@Before
	public void ownerOnline() throws Exception {
		Host.server().reset();
		Context app = RuntimeEnvironment.application;
		Host.signIn(app, "WS10001");
		ConfigHelper.SetSharePReferencesValue(ZQConfig.ST_SOCKET_KEY, Host.server().chat.address(), Context.MODE_PRIVATE, app);
		chat = Robolectric.buildService(BackSocketService.class).create();
		((MyApplication) app).setService(chat.get());
		// Polls at most 100 times at 50 ms, about five seconds; a timeout does not fail here, so a
		// chat that never connects shows up later as a missing reply.
		for (int i = 0; i < 100 && !chat.get().isConnected(); i++) Thread.sleep(50);
	}

	@After
	public void offline() throws Exception {
		chat.destroy();
		if (merchant != null) merchant.close();
	}

	/** The merchant's device, signed in on the chat server and waiting for the answer. */
	private BufferedReader merchantWaiting() throws Exception {
		String[] address = Host.server().chat.address().split(":");
		merchant = new Socket();
		// The address must read host:port; connecting waits up to 5000 ms, and the 5000 ms read
		// timeout makes readLine throw instead of hanging.
		merchant.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 5000);
		merchant.setSoTimeout(5000);
		Writer out = new OutputStreamWriter(merchant.getOutputStream(), "UTF-8");
		// Logs in as id 1, the receive id the push carries, so the server routes the owner's
		// answer here; the loop then waits until the server lists id 1 as connected.
		out.write("{\"type\":\"login\",\"id\":\"1\"}\n");
		out.flush();
		for (int i = 0; i < 100 && !Host.server().chat.isConnected("1"); i++) Thread.sleep(50);
		return new BufferedReader(new InputStreamReader(merchant.getInputStream(), "UTF-8"));
	}

	/** Opened from the authorisation push (type 8) for car 3, as IntentUtil.JumpByPush does. */
	private AuthorizeServiceActivity openFromPush() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PushLogInfo push = new PushLogInfo();
		push.setPtype(8);
		push.setIsRead(1);
		push.setWebPushId("2");
		push.setPushid(3);
		push.setReceiveid("1");
		push.setContent("车友汇生活馆申请操作您的车辆粤D9Q876");
		IntentUtil.JumpByPush(host, push, host.getWindow().getDecorView());
		return Screens.next(host, AuthorizeServiceActivity.class);
	}

	// K17: the owner grants the request; the shop may now work on the car, and its waiting screen hears "yes" over the chat
	@Test
	@SuppressWarnings("unchecked")
	public void grantsAndTellsTheShop() throws Exception {
		BufferedReader shop = merchantWaiting();
		AuthorizeServiceActivity a = openFromPush();
		assertEquals("车友汇生活馆申请操作您的车辆粤D9Q876", Screens.text(a, R.id.tv_remark));
		a.findViewById(R.id.btn_authorize).performClick();
		Host.idle();

		assertEquals("已授权商家操作您的车辆", ShadowToast.getTextOfLatestToast());
		assertFalse(a.findViewById(R.id.btn_authorize).isEnabled());
		// The push's web id 2 names this carpushes row; a grant stores status 1, while the refusal
		// test expects 2.
		assertEquals("1", Screens.row(Host.server().table("carpushes"), "id", "2").get("status"));
		assertTrue(((List<String>) Screens.row(Host.server().table("cars"), "id", "3").get("authcompanies")).contains("1"));
		// The relayed reply carries type 5, id 3 taken from the push id and result 1 for a grant,
		// all as strings.
		Map<String, Object> answer = new Gson().fromJson(shop.readLine(), Map.class);
		assertEquals("5", answer.get("type"));
		assertEquals("3", answer.get("id"));
		assertEquals("1", answer.get("result"));
	}

	// K17: a refusal is stored and relayed; a request is answered once
	@Test
	@SuppressWarnings("unchecked")
	public void refusesOnce() throws Exception {
		BufferedReader shop = merchantWaiting();
		openFromPush().findViewById(R.id.btn_unauthorize).performClick();
		Host.idle();
		assertEquals("2", Screens.row(Host.server().table("carpushes"), "id", "2").get("status"));
		assertEquals("0", new Gson().fromJson(shop.readLine(), Map.class).get("result"));

		AuthorizeServiceActivity again = openFromPush();
		again.findViewById(R.id.btn_authorize).performClick();
		Host.idle();
		assertEquals("您已处理过该授权请求", ShadowToast.getTextOfLatestToast());
		// A second answer is refused, and unlike an accepted first answer it leaves the button
		// enabled.
		assertTrue(again.findViewById(R.id.btn_authorize).isEnabled());
	}

	// K17: an answer given while the chat is down reaches the shop when the chat is back
	@Test
	@SuppressWarnings("unchecked")
	public void anAnswerGivenWhileTheChatIsDownIsSentWhenItIsBack() throws Exception {
		BufferedReader shop = merchantWaiting();
		// The longer read timeout leaves room for the service's retry pause before the held answer
		// goes out.
		merchant.setSoTimeout(20000);
		chat.destroy();
		Context app = RuntimeEnvironment.application;
		// With the stored address cleared before the new service is created, result is called
		// while it has no connection, so the answer has to be held until a later attempt succeeds.
		ConfigHelper.SetSharePReferencesValue(ZQConfig.ST_SOCKET_KEY, "", Context.MODE_PRIVATE, app);
		chat = Robolectric.buildService(BackSocketService.class).create();
		chat.get().result("5", "3", "1", "1");
		Thread.sleep(500);
		// the address comes back; the service tries again after its pause
		ConfigHelper.SetSharePReferencesValue(ZQConfig.ST_SOCKET_KEY, Host.server().chat.address(), Context.MODE_PRIVATE, app);
		Map<String, Object> answer = new Gson().fromJson(shop.readLine(), Map.class);
		assertEquals("5", answer.get("type"));
		assertEquals("3", answer.get("id"));
	}
}
