/*
 * Checks the screen shown when the web service refuses a sign-in. It shows the message passed in
 * the "result" extra. On back, it clears the stored user and finishes with ST_LOGIN_FAIL as its
 * result code.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginWoShareReusltActivityTest {

	// U05: a sign-in the web service refuses (ret -1) shows its message; leaving signs out
	@Test
	public void showsWhyTheSignInFailedAndSignsOut() {
		// A user is signed in first so that clearing it on back can be observed.
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginWoShareReusltActivity.class).putExtra("result", "登录失败，用户不存在");
		LoginWoShareReusltActivity screen = Robolectric.buildActivity(LoginWoShareReusltActivity.class, intent).setup().get();
		assertEquals("登录失败，用户不存在", UserCenterActivityTest.text(screen, R.id.tv_tip));
		screen.findViewById(R.id.btn_back).performClick();
		assertNull(ConfigHelper.GetUserInfo(screen));
		assertEquals(ZQConfig.ST_LOGIN_FAIL.intValue(), Shadows.shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}
}
