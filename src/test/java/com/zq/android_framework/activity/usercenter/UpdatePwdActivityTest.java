/*
 * Tests the login-password screen in two modes. One changes an existing password and is reached
 * from settings. The other sets a first password and is reached from the user centre's tip when
 * the stored password is empty. submit() fills the old, new and repeat fields, presses the button
 * and idles, so the toast read after it belongs to that attempt. The seeded user's login password
 * is 123456.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest {

	Map<String, Object> user;

	@Before
	public void seed() {
		Host.server().reset();
		user = Host.server().table("users").get(0);
	}

	static void submit(UpdatePwdActivity screen, String old, String pwd, String again) {
		((EditText) screen.findViewById(R.id.layout_et_oldpwd)).setText(old);
		((EditText) screen.findViewById(R.id.layout_et_newpwd)).setText(pwd);
		((EditText) screen.findViewById(R.id.layout_et_pwd2)).setText(again);
		screen.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
	}

	// U25
	@Test
	public void changesTheLoginPasswordAfterCheckingTheOldOne() {
		SettingActivity settings = SettingActivityTest.open(UserCenterActivityTest.open("WS10001"));
		settings.findViewById(R.id.layout_loginpwd).performClick();
		UpdatePwdActivity screen = UserCenterActivityTest.next(settings, UpdatePwdActivity.class);
		assertEquals("修改登录密码", UserCenterActivityTest.text(screen, R.id.layout_tv_title));

		// Five characters break the 6 to 16 length rule.
		submit(screen, "123456", "12345", "12345");
		assertEquals("新密码长度为6-16个字符", ShadowToast.getTextOfLatestToast());
		// The repeat differs from the new password by its last character.
		submit(screen, "123456", "abc12345", "abc1234");
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		submit(screen, "111111", "abc12345", "abc12345");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong old password leaves the stored one as it was.
		assertEquals("123456", user.get("pwd"));

		// Trailing spaces on the old password and the repeat are dropped, so this attempt matches
		// and stores abc12345.
		submit(screen, "123456 ", "abc12345", "abc12345 ");
		assertEquals("abc12345", user.get("pwd"));
		CollectActivityTest.tapDialog("确定");
		assertTrue(screen.isFinishing());
	}

	// U25: a user without a password sets a first one from the user centre's tip
	@Test
	public void setsAFirstPassword() {
		// An empty stored password makes the centre show the set-password tip and the screen hide
		// the old-password field.
		user.put("pwd", "");
		UserCenterActivity centre = UserCenterActivityTest.open("WS10001");
		centre.findViewById(R.id.tv_tip_setPwd).performClick();
		UpdatePwdActivity screen = UserCenterActivityTest.next(centre, UpdatePwdActivity.class);
		assertEquals("设置登录密码", UserCenterActivityTest.text(screen, R.id.layout_tv_title));
		assertEquals(View.GONE, screen.findViewById(R.id.layout_et_oldpwd).getVisibility());
		// Without the old field, an empty new password is what the first check refuses.
		submit(screen, "", "", "");
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
		submit(screen, "", "st2026pw", "st2026pw");
		assertEquals("设置密码成功，以后可使用手机+密码登录", ShadowToast.getTextOfLatestToast());
		assertEquals("st2026pw", user.get("pwd"));
		assertTrue(screen.isFinishing());
	}
}
