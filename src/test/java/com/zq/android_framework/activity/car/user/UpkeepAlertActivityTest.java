/*
 * Checks the maintenance-reminder screen in two ways. In the push tests, openFromPush builds a
 * push record and sends it through IntentUtil.JumpByPush from a blank host activity, then takes
 * the screen that Screens.next finds was started. The annual-check case skips the push and opens
 * the screen directly with extras. Each test relies on owner having reset the server data and
 * signed in user WS10001 before the host is built.
 */
package com.zq.android_framework.activity.car.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.push.PushLogInfo;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class UpkeepAlertActivityTest {
	/**
	 * Blank activity that serves only as the context JumpByPush starts from; it is rebuilt before
	 * each test.
	 */
	Activity host;

	@Before
	public void owner() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Opened from a reminder push, as IntentUtil.JumpByPush does. */
	private UpkeepAlertActivity openFromPush(int ptype, int logId, String title, String content) {
		PushLogInfo push = new PushLogInfo();
		push.setPtype(ptype);
		push.setIsRead(1);
		push.setPushid(logId);
		push.setTitle(title);
		push.setContent(content);
		// The decor view fills JumpByPush's view argument, and the screen under test is whatever
		// activity that call starts.
		IntentUtil.JumpByPush(host, push, host.getWindow().getDecorView());
		return Screens.next(host, UpkeepAlertActivity.class);
	}

	// K18: a maintenance reminder (push 14) names the shop and the text after the first comma; its record opens
	@Test
	public void remindsOfMaintenance() {
		// The content splits at its first ASCII comma, so tv_remark must show only
		// "您的爱车粤D12345该保养了". Push id 5 comes back below as the record key.
		UpkeepAlertActivity a = openFromPush(14, 5, "车友汇生活馆", "尊敬的车主,您的爱车粤D12345该保养了");
		assertEquals("车辆保养提醒", Screens.text(a, R.id.layout_tv_title));
		assertEquals("车友汇生活馆", Screens.text(a, R.id.tv_info));
		assertEquals("您的爱车粤D12345该保养了", Screens.text(a, R.id.tv_remark));
		a.findViewById(R.id.btn_detail).performClick();
		Intent record = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(CarServerDetailActivity.class.getName(), record.getComponent().getClassName());
		// The push id travels on as a string extra, so the int 5 arrives as "5".
		assertEquals("5", record.getStringExtra("etcarserveridkey"));
	}

	// K18: an insurance reminder (push 15); an annual-check reminder has no record to open and looks the shop up by its id
	@Test
	public void remindsOfInsuranceAndAnnualCheck() {
		assertEquals("查看保险详情", Screens.text(openFromPush(15, 7, "车友汇生活馆", "保险将于2027-03-01到期"), R.id.btn_detail));

		// No push is involved here: type "5" is passed directly, and the shop comes from
		// STcompanyidkey2014 "1" rather than from a title.
		UpkeepAlertActivity check = Screens.open(UpkeepAlertActivity.class, new Intent().putExtra("etcarservertypekey", "5")
				.putExtra("STcompanyidkey2014", "1").putExtra("content", "年检提醒，您的爱车年检即将到期"));
		assertEquals("年检到期提醒", Screens.text(check, R.id.layout_tv_title));
		assertEquals(View.GONE, check.findViewById(R.id.btn_detail).getVisibility());
		assertEquals("车友汇生活馆", Screens.text(check, R.id.tv_info));
		// This content splits at a full-width comma '，', so the split must accept that comma too
		// and leave "您的爱车年检即将到期".
		assertEquals("您的爱车年检即将到期", Screens.text(check, R.id.tv_remark));
	}
}
