package com.zq.android_framework.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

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
import org.robolectric.shadows.ShadowNotificationManager;

import com.zq.android_framework.model.User;
import com.zq.goodshantou.Host;
import com.zq.push.service.ZQPush;
import com.zq.push.service.ZQPushService;

import stubs.webservice.AppServices;

/** S27: a push reaches the signed-in user through the push client, is stored and shown, and its tap opens the messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

	/** The client name the web service's GetPushURL gives; the push server's messages carry it as their API key. */
	static final String KEY = "jingzhishantou";

	User user;

	@Before
	public void signedInWithPush() {
		Application app = RuntimeEnvironment.getApplication();
		Host.server().reset();
		user = Host.signIn(app, "WS10001");
		PushSqlite.close();
		// the manifest's receiver, as the system registers it (Robolectric reads receivers only from a manifest file)
		app.registerReceiver(new NotificationReceiver(), new IntentFilter(NotificationReceiver.NOTIFICATION_ACTION));
		// as the sign-in does: the push server's address is fetched and the channel bound to the user
		new PushServiceTask(app).execute();
		Host.idle();
		ZQPush.devBind(app, user.getUserName());
	}

	@After
	public void closeMessages() {
		PushSqlite.close();
	}

	/** A "new:" message of the web service (JSON), to user 2. */
	static String message(int type, String webPushId, String companyId, String pushtype, String title, String content, int pushid) {
		return "{'id':'" + webPushId + "','type':'" + type + "','title':'" + title + "','content':'" + content + "','companyid':'"
				+ companyId + "','receiveid':'2','time':'2026-12-17 08:00','pushid':'" + pushid + "','pushtype':'" + pushtype
				+ "','url':'','pic':''}";
	}

	/** A message as the push client hands it on (the receiver, then the notifier), for the tests of the message screens. */
	static void arrive(int type, String webPushId, String companyId, String pushtype, String title, String content, int pushid) {
		new Notifier(RuntimeEnvironment.getApplication()).notify(webPushId, KEY, "好汕头",
				message(type, webPushId, companyId, pushtype, title, content, pushid), "new:");
	}

	/** Runs the push client until the queued messages are on the notification bar. */
	static ShadowNotificationManager deliver(Context app, int notifications) throws Exception {
		ServiceController<ZQPushService> client = Robolectric.buildService(ZQPushService.class).create();
		ShadowNotificationManager bar = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		for (int i = 0; i < 100 && bar.size() < notifications; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		client.destroy();
		return bar;
	}

	// S27
	@Test
	public void aPushIsStoredShownAndItsTapOpensTheMessages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppServices.queuePush(Host.server(), KEY, user.getUserName(), "好汕头",
				message(4, "31", "1", "3", "停电通知", "12月20日小区停电", 0), "new:");
		AppServices.queuePush(Host.server(), KEY, "someone-else", "好汕头", message(4, "32", "1", "3", "别人的", "不该收到", 0), "new:");
		AppServices.queuePush(Host.server(), KEY, null, "好汕头", message(6, "33", "1", "3", "官方公告", "新版上线", 0), "new:");
		ShadowNotificationManager bar = deliver(app, 1);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();

		PushSqlite.openDatabase(app);
		List<PushLogInfo> stored = PushSqlite.queryPushLogByType("2", "1", "3", 0, 10);
		assertEquals(2, stored.size());
		assertEquals("官方公告", stored.get(0).getTitle());
		assertEquals(6, stored.get(0).getPtype());
		assertEquals("33", stored.get(0).getWebPushId());
		assertEquals("停电通知", stored.get(1).getTitle());
		Notification shown = bar.getNotification("new:", 0);
		assertNotNull(shown);
		assertEquals("您有2条未读通知", shown.tickerText.toString());

		// the tap, while the app is open: the message list comes up
		Robolectric.buildActivity(NotificationDetailsActivity.class,
				new Intent().putExtra("NOTIFICATION_TITLE", "").putExtra("NOTIFICATION_MESSAGE", "")).setup();
		Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
		assertTrue(Shadows.shadowOf(shown.contentIntent).isServiceIntent());
		Robolectric.buildService(IsRunningService.class, tap).create().startCommand(0, 1);
		Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(PushLogActivity.class.getName(), opened.getComponent().getClassName());
	}

	// S27: a push whose uri is neither "chat:" nor "new:" is received without a notification
	@Test
	public void aPushOfAnotherKindShowsNothing() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(NotificationReceiver.NOTIFICATION_ACTION).putExtra("NOTIFICATION_API_KEY", KEY)
				.putExtra("NOTIFICATION_MESSAGE", "新版上线").putExtra("NOTIFICATION_URI", "link:"));
		ShadowLooper.idleMainLooper();
		assertEquals(0, Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}
