package com.zq.android_framework.fragment.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.activity.car.company.CarDetailActivity;
import com.zq.android_framework.activity.car.server.ServiceRegisterMainActivity;
import com.zq.android_framework.chat.socket.BackSocketService;
import com.zq.android_framework.chat.socket.SocketReceiver;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.goodshantou.Host;

/** C28: the merchant waits on this screen until the customer's answer comes over the socket chat. */
@RunWith(RobolectricTestRunner.class)
public class CompanyWaitConfirmTest {
	ServiceController<BackSocketService> chat;
	Socket customer;

	/** The merchant is signed in and his chat connected, with the shell's receiver, as the shell sets them up from SocketURL. */
	static ServiceController<BackSocketService> merchantChat(MyApplication app) throws Exception {
		Host.signIn(app, "WS10002");
		ConfigHelper.SetSharePReferencesValue(ZQConfig.ST_SOCKET_KEY, Host.server().chat.address(), Context.MODE_PRIVATE, app);
		app.registerReceiver(new SocketReceiver(app), new IntentFilter(BackSocketService.ACTION_RECEIVE));
		ServiceController<BackSocketService> chat = Robolectric.buildService(BackSocketService.class).create();
		for (int i = 0; i < 100 && !(chat.get().isConnected() && Host.server().chat.isConnected("1")); i++) Thread.sleep(50);
		return chat;
	}

	@Before
	public void merchantOnline() throws Exception {
		Host.server().reset();
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		chat = merchantChat(app);
		app.setService(chat.get());
	}

	@After
	public void offline() throws Exception {
		chat.destroy();
		if (customer != null) customer.close();
	}

	/** The customer's phone answers over the chat (as AuthorizeServiceActivity and OrderSpendActivity do); the merchant's app gets it. */
	private void customerAnswers(String line) throws Exception {
		if (customer == null) {
			String[] address = Host.server().chat.address().split(":");
			customer = new Socket();
			customer.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 5000);
		}
		int seen = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
		Writer out = new OutputStreamWriter(customer.getOutputStream(), "UTF-8");
		out.write(line + "\n");
		out.flush();
		for (int i = 0; i < 100 && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() == seen; i++) {
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	// C28 (type 5): the merchant asks for the owner's authorisation and waits; the grant lets him register a service
	@Test
	public void theOwnersGrantReachesTheWaitingMerchant() throws Exception {
		CarDetailActivity car = Screens.open(CarDetailActivity.class, new Intent().putExtra("carInfos", "3"));
		Screens.click(car.getWindow().getDecorView(), "获取操作授权");
		CompanyWaitConfirm wait = Screens.next(car, CompanyWaitConfirm.class);
		assertTrue(Screens.shows(wait, "等待车主授权中……"));

		// an answer about another car leaves the screen waiting
		customerAnswers("{\"type\":\"5\",\"id\":\"1\",\"result\":\"1\",\"receiveid\":\"1\"}");
		assertEquals(View.VISIBLE, wait.findViewById(R.id.layout_wait).getVisibility());

		ZQFactory.Instance().CreateCarControl().AnswerForAuthor("2", "1");
		customerAnswers("{\"type\":\"5\",\"id\":\"3\",\"result\":\"1\",\"receiveid\":\"1\"}");
		assertTrue(Screens.shows(wait, "授权结果"));
		assertTrue(Screens.shows(wait, "授权成功！"));
		Screens.click(wait.getWindow().getDecorView(), "服务登记");
		assertTrue(wait.isFinishing());
		Screens.returnTo(car, wait);
		Screens.click(car.getWindow().getDecorView(), "服务登记");
		Screens.next(car, ServiceRegisterMainActivity.class);
	}

	// C28 (type 4): the merchant confirms a customer's order (OrderDetailActivity's 确认, as a scan result) and waits for the customer
	@Test
	public void theCustomersConfirmationReachesTheWaitingMerchant() throws Exception {
		Activity order = Robolectric.buildActivity(Activity.class).setup().get();
		IntentUtil.ShowWaitConfirm(order, 4, "1");
		CompanyWaitConfirm wait = Screens.next(order, CompanyWaitConfirm.class);
		assertTrue(Screens.shows(wait, "等待客户确认中……"));
		customerAnswers("{\"type\":\"4\",\"id\":\"1\",\"result\":\"1\",\"receiveid\":\"1\"}");
		assertTrue(Screens.shows(wait, "消费结果"));
		assertEquals(View.GONE, wait.findViewById(R.id.layout_wait).getVisibility());
		Screens.click(wait.getWindow().getDecorView(), "返回");
		assertTrue(wait.isFinishing());
	}
}
