/*
 * Tests the mobile-number check screen opened to change the bound number. Getting a code needs a
 * well-formed number, and checking a code needs the code sent to the number now in the field.
 * changeMobile() signs in and builds the screen with the extras the bind screen uses. The first
 * user row is kept to show that its mobile does not change after a failed check.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.SendControlEnum;
import com.zq.android_framework.enums.ValidEnum;
import com.zq.goodshantou.Host;

/** The rules of the code check that U28 and U29 rest on. */
@RunWith(RobolectricTestRunner.class)
public class MobileVaildActivityTest {

	/**
	 * First row of the server's users table, the signed-in user, read after the checks.
	 */
	Map<String, Object> user;

	@Before
	public void seed() {
		Host.server().reset();
		// The reset restores the base tables, so this row starts with the mobile 13800138001.
		user = Host.server().table("users").get(0);
	}

	/** As BindPhineActivity's change button opens it. */
	static MobileVaildActivity changeMobile() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileVaildActivity.class)
				.putExtra("STAETIONKEY2014", ValidEnum.UpdateMobile.GetValidValue())
				.putExtra("STSENDKEY2014", SendControlEnum.Bind.GetTypeValue());
		return Robolectric.buildActivity(MobileVaildActivity.class, intent).setup().get();
	}

	// U29: an empty or wrong number gets no code
	@Test
	public void aWrongNumberGetsNoCode() {
		MobileVaildActivity valid = changeMobile();
		valid.findViewById(R.id.layout_btn_get_validnumber).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) valid.findViewById(R.id.layout_et_mobile)).setText("2391234567");
		// Ten digits starting with 2 fail the format check.
		valid.findViewById(R.id.layout_btn_get_validnumber).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		Host.idle();
		// Neither refused number put a row in the server's code table.
		assertTrue(Host.server().table("verifycodes").isEmpty());
	}

	// U28, U29: the code is six digits and works only for the address it was sent to
	@Test
	public void theCodeMustBeTheOneSentToThatAddress() {
		MobileVaildActivity valid = changeMobile();
		((EditText) valid.findViewById(R.id.layout_et_mobile)).setText("13912345678");
		valid.findViewById(R.id.layout_btn_get_validnumber).performClick();
		Host.idle();
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// The get-code button stays disabled after a send.
		assertFalse(valid.findViewById(R.id.layout_btn_get_validnumber).isEnabled());
		String code = BindPhineActivityTest.codeSentTo("13912345678");
		// Six digits with a non-zero first digit, read from what the server stored for that
		// number.
		assertTrue(code.matches("[1-9]\\d{5}"));

		((EditText) valid.findViewById(R.id.layout_et_code)).setText("13912345678");
		// The phone number typed in as the code is refused.
		valid.findViewById(R.id.layout_btn_validnumber).performClick();
		Host.idle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		((EditText) valid.findViewById(R.id.layout_et_mobile)).setText("13700001111");
		((EditText) valid.findViewById(R.id.layout_et_code)).setText(code);
		// The right code with a different number in the field is refused too, because the code
		// belongs to the number it was sent to.
		valid.findViewById(R.id.layout_btn_validnumber).performClick();
		Host.idle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// Neither failure changed the stored mobile or closed the screen.
		assertEquals("13800138001", user.get("mobile"));
		assertFalse(valid.isFinishing());
	}
}
