package com.zq.android_framework.activity.car.user;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class AttentionCarActivityTest {

	/** User 1 (the merchant) has no cars of his own. */
	@Before
	public void userWithoutCars() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/** Opened from "my cars" ("MyCarsActivity") or from the user centre's task ("IndexActivity"). */
	private AttentionCarActivity open(String from) {
		return Screens.open(AttentionCarActivity.class, new Intent().putExtra("classname", from));
	}

	private void follow(AttentionCarActivity a, String code) {
		((EditText) a.findViewById(R.id.layout_et_code)).setText(code);
		a.findViewById(R.id.layout_btn_ok).performClick();
		Host.idle();
	}

	// K14: following by archive code from "my cars" hands the car back; from the user centre it opens "my cars"
	@Test
	public void followsACarByItsCode() {
		AttentionCarActivity a = open("MyCarsActivity");
		follow(a, "80000002");
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", Screens.row(Host.server().table("carattentions"), "userid", "1").get("carid"));
		assertEquals(101, Shadows.shadowOf(a).getResultCode());
		assertEquals("2", Shadows.shadowOf(a).getResultIntent().getStringExtra("carID"));

		AttentionCarActivity demo = open("IndexActivity");
		follow(demo, "12345678");
		assertEquals(MyCarsActivity.class.getName(), Shadows.shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.application.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, Shadows.shadowOf(nm).getAllNotifications().size());
	}

	// K14: an empty, unknown or already followed code is refused
	@Test
	public void refusesBadCodes() {
		AttentionCarActivity a = open("MyCarsActivity");
		follow(a, "");
		assertEquals("请输入车辆档案码", ShadowToast.getTextOfLatestToast());
		follow(a, "11111111");
		assertEquals("关注码不存在", ShadowToast.getTextOfLatestToast());
		follow(a, "80000001");
		follow(open("MyCarsActivity"), "80000001");
		assertEquals("您已关注该车辆", ShadowToast.getTextOfLatestToast());
		assertEquals(2, Host.server().table("carattentions").size());
	}
}
