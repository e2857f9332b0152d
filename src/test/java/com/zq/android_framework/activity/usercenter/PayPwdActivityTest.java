/*
 * Tests setting the spend password from the settings screen, where a confirmation dialog comes
 * before the screen opens. submit() fills the login password, the new spend password and its
 * repeat, presses the button and idles. Each toast read after a submit is therefore that attempt's
 * result. The seeded user's spend password starts as 888888.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class PayPwdActivityTest {

	Map<String, Object> user;

	@Before
	public void seed() {
		Host.server().reset();
		user = Host.server().table("users").get(0);
	}

	static void submit(PayPwdActivity screen, String login, String pay, String again) {
		((EditText) screen.findViewById(R.id.layout_et_loginpwd)).setText(login);
		((EditText) screen.findViewById(R.id.layout_et_paypwd)).setText(pay);
		((EditText) screen.findViewById(R.id.layout_et_paypwd2)).setText(again);
		screen.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
	}

	// U26
	@Test
	public void setsTheSpendPasswordAfterTheLoginPassword() {
		SettingActivity settings = SettingActivityTest.open(UserCenterActivityTest.open("WS10001"));
		settings.findViewById(R.id.layout_paypwd).performClick();
		CollectActivityTest.tapDialog("确定");
		PayPwdActivity screen = UserCenterActivityTest.next(settings, PayPwdActivity.class);

		submit(screen, "", "246810", "246810");
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
		submit(screen, "123456", "123456", "123456");
		// Equal login and spend passwords are refused, even though 123456 is the right login
		// password.
		assertEquals("消费密码不能与登录密码相同", ShadowToast.getTextOfLatestToast());
		submit(screen, "654321", "246810", "246810");
		// A wrong login password leaves the stored spend password unchanged.
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("888888", user.get("paypwd"));

		// The correct login password 123456 stores the new spend password and closes the screen.
		submit(screen, "123456", "246810", "246810");
		assertEquals("消费密码设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("246810", user.get("paypwd"));
		assertTrue(screen.isFinishing());
	}
}
