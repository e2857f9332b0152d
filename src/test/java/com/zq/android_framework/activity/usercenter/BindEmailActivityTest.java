/*
 * Tests of changing or binding the e-mail address from the profile screen. Each test resets the
 * server and keeps the first users row, so the stored address can be checked after the flow.
 * Screens are chained with UserCenterActivityTest.next, and results are passed back with
 * BindPhineActivityTest.returnResult.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zq.android_framework.R;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class BindEmailActivityTest {

	/**
	 * Tests write this row before opening the profile and read it after verifying, so they rely on
	 * it being the table's own row.
	 */
	Map<String, Object> user;

	@Before
	public void seed() {
		Host.server().reset();
		user = Host.server().table("users").get(0);
	}

	// U28
	@Test
	public void changesTheBoundEmail() {
		UserInfoActivity info = UserInfoActivityTest.open();
		info.findViewById(R.id.relative_email).performClick();
		BindEmailActivity bind = UserCenterActivityTest.next(info, BindEmailActivity.class);
		assertEquals("xiaoming@mail.example", UserCenterActivityTest.text(bind, R.id.tv_email));
		// With an address bound, the bind screen waits for this button before it opens the
		// verification screen with the change title.
		bind.findViewById(R.id.layout_btn_bind).performClick();
		MobileVaildActivity valid = UserCenterActivityTest.next(bind, MobileVaildActivity.class);
		assertEquals("更改绑定邮箱", UserCenterActivityTest.text(valid, R.id.layout_tv_title));
		// An empty code makes verify type the code that was sent to the new address.
		BindPhineActivityTest.verify(valid, "ming.chen@mail.example", "");
		// Results go back one screen at a time: verification to bind screen here, then bind screen
		// to profile after the back button.
		BindPhineActivityTest.returnResult(bind, valid);
		assertEquals("ming.chen@mail.example", user.get("email"));
		assertEquals("ming.chen@mail.example", UserCenterActivityTest.text(bind, R.id.tv_email));
		bind.findViewById(R.id.layout_btn_back).performClick();
		BindPhineActivityTest.returnResult(info, bind);
		assertEquals("ming.chen@mail.example", UserCenterActivityTest.text(info, R.id.tv_email));
	}

	// U28: with no e-mail bound the profile's row starts the bind at once
	@Test
	public void bindsAnEmailWhenNoneIsBound() {
		// An empty address shows as 未绑定, and the bind screen opens the verification screen without
		// any click.
		user.put("email", "");
		UserInfoActivity info = UserInfoActivityTest.open();
		assertEquals("未绑定", UserCenterActivityTest.text(info, R.id.tv_email));
		info.findViewById(R.id.relative_email).performClick();
		BindEmailActivity bind = UserCenterActivityTest.next(info, BindEmailActivity.class);
		MobileVaildActivity valid = UserCenterActivityTest.next(bind, MobileVaildActivity.class);
		assertEquals("绑定邮箱", UserCenterActivityTest.text(valid, R.id.layout_tv_title));
		BindPhineActivityTest.verify(valid, "xm@mail.example", "");
		BindPhineActivityTest.returnResult(bind, valid);
		BindPhineActivityTest.returnResult(info, bind);
		assertEquals("xm@mail.example", user.get("email"));
		assertEquals("xm@mail.example", UserCenterActivityTest.text(info, R.id.tv_email));
	}
}
