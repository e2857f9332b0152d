/*
 * Tests of changing or binding the mobile number, plus helpers the e-mail tests share. verify
 * drives the verification screen: it types the address, asks for a code, types the latest code
 * stored for that address and confirms. returnResult passes a finished screen's result to the
 * activity that started it. One test goes from profile to bind screen, through verification and
 * back; the other opens the bind screen with an empty number and checks that it finishes with the
 * new one.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import com.zq.android_framework.R;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

@RunWith(RobolectricTestRunner.class)
public class BindPhineActivityTest {

	Map<String, Object> user;

	@Before
	public void seed() {
		Host.server().reset();
		user = Host.server().table("users").get(0);
	}

	/** The code the stand-in sent to this address, as the user reads it from the SMS or mail. */
	static String codeSentTo(String target) {
		// The last matching row is used, so a repeated request reads the newest code; with no row
		// for the address, get(-1) throws and the test fails.
		List<Map<String, Object>> sent = Services.where(Host.server().table("verifycodes"), "target", target);
		return String.valueOf(sent.get(sent.size() - 1).get("code"));
	}

	/** Types the address, asks for a code, types the code sent (or the given one) and confirms. */
	static void verify(MobileVaildActivity valid, String target, String code) {
		((EditText) valid.findViewById(R.id.layout_et_mobile)).setText(target);
		valid.findViewById(R.id.layout_btn_get_validnumber).performClick();
		// Idles between asking for the code and reading the table, so the read happens after the
		// send.
		Host.idle();
		((EditText) valid.findViewById(R.id.layout_et_code)).setText(code.isEmpty() ? codeSentTo(target) : code);
		valid.findViewById(R.id.layout_btn_validnumber).performClick();
		Host.idle();
	}

	/** Hands the finished screen's result back to the activity that started it for a result. */
	static void returnResult(Activity from, Activity to) {
		ShadowActivity child = Shadows.shadowOf(to);
		// The request being answered is from's next pending for-result start, so the child must
		// have been started for a result.
		Shadows.shadowOf(from).receiveResult(Shadows.shadowOf(from).getNextStartedActivityForResult().intent, child.getResultCode(),
				child.getResultIntent());
		Host.idle();
	}

	// U29
	@Test
	public void changesTheBoundMobileFromTheProfile() {
		UserInfoActivity info = UserInfoActivityTest.open();
		info.findViewById(R.id.relative_mobile).performClick();
		BindPhineActivity bind = UserCenterActivityTest.next(info, BindPhineActivity.class);
		assertEquals("13800138001", UserCenterActivityTest.text(bind, R.id.tv_phone));

		bind.findViewById(R.id.layout_btn_update).performClick();
		MobileVaildActivity valid = UserCenterActivityTest.next(bind, MobileVaildActivity.class);
		assertEquals("更改绑定手机", UserCenterActivityTest.text(valid, R.id.layout_tv_title));
		verify(valid, "13912345678", "");
		// The server row changes before the result goes back, and the verification screen is
		// already finishing.
		assertEquals("13912345678", user.get("mobile"));
		assertTrue(valid.isFinishing());
		returnResult(bind, valid);
		assertEquals("13912345678", UserCenterActivityTest.text(bind, R.id.tv_phone));
		// The locally stored user info is updated as well, not only the text on screen.
		assertEquals("13912345678", ConfigHelper.GetUserInfo(bind).getPhone());

		bind.findViewById(R.id.layout_btn_back).performClick();
		// Leaving the bind screen returns ST_BINDMOBILE to the profile, which then refreshes its
		// mobile row.
		assertEquals(ZQConfig.ST_BINDMOBILE.intValue(), Shadows.shadowOf(bind).getResultCode());
		returnResult(info, bind);
		assertEquals("13912345678", UserCenterActivityTest.text(info, R.id.tv_mobile));
	}

	// U29: with no mobile bound (the prize screen's phone row) the bind starts at once and returns the number
	@Test
	public void bindsAMobileWhenNoneIsBound() {
		// This class's setup does not sign in, so this test signs in itself after clearing the
		// number.
		user.put("mobile", "");
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		// An empty stbindmobile makes the bind screen open the verification screen at once.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhineActivity.class).putExtra("stbindmobile", "");
		BindPhineActivity bind = Robolectric.buildActivity(BindPhineActivity.class, intent).setup().get();
		MobileVaildActivity valid = UserCenterActivityTest.next(bind, MobileVaildActivity.class);
		assertEquals("绑定手机", UserCenterActivityTest.text(valid, R.id.layout_tv_title));
		verify(valid, "13700001111", "");
		returnResult(bind, valid);
		assertEquals("13700001111", user.get("mobile"));
		assertEquals(ZQConfig.ST_BINDMOBILE.intValue(), Shadows.shadowOf(bind).getResultCode());
		// The new number comes back in the extra "phine" together with ST_BINDMOBILE.
		assertEquals("13700001111", Shadows.shadowOf(bind).getResultIntent().getStringExtra("phine"));
		assertTrue(bind.isFinishing());
	}
}
