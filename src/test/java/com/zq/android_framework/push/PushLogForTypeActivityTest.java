package com.zq.android_framework.push;

import static com.zq.android_framework.push.NotificationReceiverTest.arrive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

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

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.activity.car.user.MyCarsActivity;
import com.zq.android_framework.asynctask.GetScanRedirectConfig;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

/** S28: a message of one group opens its target by push type, is marked read here and on the web service, and the unread count follows. */
@RunWith(RobolectricTestRunner.class)
public class PushLogForTypeActivityTest {

	@Before
	public void signedIn() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		PushSqlite.close();
	}

	@After
	public void noLinkRulesNorMessages() {
		ZQUrlFilter.getInstance(RuntimeEnvironment.getApplication()).initUrl(null);
		PushSqlite.close();
	}

	/** A push the web service sent to user 2 and keeps as a system message; the phone has it too. */
	static void sent(int type, String webPushId, String title, String content, int pushid) {
		Host.server().table("systemmsgs").add(Services.obj("id", webPushId, "userid", "2", "ptype", type, "pushid", String.valueOf(pushid),
				"companyid", "0", "title", title, "content", content, "isread", 0));
		arrive(type, webPushId, "0", "3", title, content, pushid);
	}

	/** The group of system messages, as a row of the message list opens it. */
	static PushLogForTypeActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushLogForTypeActivity.class).putExtra("cid", "0")
				.putExtra("title", "系统消息").putExtra("pushtype", "3");
		PushLogForTypeActivity group = Robolectric.buildActivity(PushLogForTypeActivity.class, intent).setup().get();
		Host.idleFor(250);
		return group;
	}

	/** Taps the row with this title and gives the screen that opened. */
	static Intent tap(PushLogForTypeActivity group, String title) {
		Views.clickItem(group, title);
		Host.idle();
		return Shadows.shadowOf(group).getNextStartedActivity();
	}

	// S28
	@Test
	public void eachKindOpensItsScreenAndIsRead() {
		sent(16, "51", "年检提醒", "您的爱车粤D12345需要年检", 1);
		sent(39, "52", "发现新版本", "好汕头 2.1 已发布", 3);
		sent(4, "53", "停电通知", "12月20日小区停电", 0);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		PushLogForTypeActivity group = open();

		Intent notice = tap(group, "停电通知");
		assertEquals(NotificationDetailsActivity.class.getName(), notice.getComponent().getClassName());
		NotificationDetailsActivity detail = Robolectric.buildActivity(NotificationDetailsActivity.class, notice).setup().get();
		assertTrue(Views.texts(detail).contains("停电通知|12月20日小区停电|"));
		View row = (View) Views.find(group, "停电通知").getParent();
		assertEquals(View.GONE, row.findViewById(R.id.layout_num).getVisibility());
		assertEquals(1, Services.find(Host.server().table("systemmsgs"), "id", "53").get("isread"));
		assertEquals(2, PushSqlite.queryAllUnread("2"));
		assertTrue(app.isUnread());

		Intent cars = tap(group, "年检提醒");
		assertEquals(MyCarsActivity.class.getName(), cars.getComponent().getClassName());
		assertEquals("1", cars.getStringExtra("carpushjump_carid2014"));

		Intent link = tap(group, "发现新版本");
		assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("http://www.backend.example/download/goodshantou.apk", link.getStringExtra("stloadurl2014"));
		assertNull(Shadows.shadowOf(group).getNextStartedActivity());
		assertFalse(app.isUnread());
		List<PushLogInfo> all = PushSqlite.queryPushLogByType("2", "0", "3", 0, 10);
		for (PushLogInfo info : all) assertEquals(1, info.getIsRead());
		Map<String, Object> upgrade = Services.find(Host.server().table("systemmsgs"), "id", "52");
		assertEquals(1, upgrade.get("isread"));
	}

	// S28: a pushed link to a page of the app opens that page, once
	@Test
	public void aLinkToAnInAppPageOpensOnce() {
		// the link rules, as the shell loads them at start
		new GetScanRedirectConfig(RuntimeEnvironment.getApplication()).execute();
		Services.find(Host.server().table("pushes"), "id", 3).put("url", "http://portal.example/m/n/3");
		sent(39, "54", "今日推荐", "汕头老城新貌", 3);
		PushLogForTypeActivity group = open();
		Intent page = tap(group, "今日推荐");
		assertEquals(STDedailtActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("3", page.getStringExtra("id"));
		assertNull(Shadows.shadowOf(group).getNextStartedActivity());
	}
}
