/*
 * Round-trips a User through ConfigHelper. SetUserInfo turns the user into text,
 * SetSharePReferencesValue stores it under ST_LOGIN_KEY, and GetUserInfo reads it back. A second
 * test shows that an absent or undecodable stored value reads back as null, which means signed
 * out.
 */
package com.zq.android_framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.model.User;

/** The signed-in user as the app stores it (JSON, BTS-encoded in preferences) and reads it back. */
@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theStoredUserReadsBackWhole() {
		User user = new User();
		user.setUserID("2");
		user.setUserType(UserTypeEnum.Company);
		user.setUserNickName("阿\"强'");
		user.setUserCode("WS10002");
		user.setToken("WS10002");
		// The query string with ? and & must come back unchanged.
		user.setHeadimg("http://img.backend.example/upload/head2.png?a=1&b=2");
		ConfigHelper.SetSharePReferencesValue(ZQConfig.ST_LOGIN_KEY, ConfigHelper.SetUserInfo(user), Context.MODE_PRIVATE, context);

		User read = ConfigHelper.GetUserInfo(context);
		assertEquals("2", read.getUserID());
		assertEquals(UserTypeEnum.Company, read.getUserType());
		assertEquals("阿强", read.getUserNickName());
		assertEquals("WS10002", read.getUserCode());
		assertEquals(user.getHeadimg(), read.getHeadimg());
		// the stored text is encoded, not the plain JSON
		assertFalse(context.getSharedPreferences(ZQConfig.ST_LOGIN_KEY, 0).getString(ZQConfig.ST_LOGIN_KEY, "").contains("WS10002"));
	}

	@Test
	public void nothingStoredOrUnreadableMeansSignedOut() {
		// Robolectric gives each test fresh preferences, so nothing is stored yet here.
		assertNull(ConfigHelper.GetUserInfo(context));
		// Plain text that is not in the stored encoding yields null rather than a partly filled
		// user.
		context.getSharedPreferences(ZQConfig.ST_LOGIN_KEY, 0).edit().putString(ZQConfig.ST_LOGIN_KEY, "not encoded").commit();
		assertNull(ConfigHelper.GetUserInfo(context));
	}
}
