/*
 * Covers LoginWoShareActivity, which loads a web sign-in page and acts when that page reaches the
 * CALLBACK address. The callback query carries an access token, a close flag or a third-party
 * account. The login() helper builds the screen, fakes that final page start through the web
 * view's client, then idles so the server lookup finishes. The tests check the stored user, the
 * result code and extras handed back to the caller, whether the screen finishes, and the start of
 * the push service. The flow from the launcher also shows how the shell reaches this screen and
 * how its result opens the user centre.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.QRCStartApp;
import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.chat.socket.BackSocketService;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.usercenter.ThredObjInfo;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.goodshantou.Host;
import com.zq.push.service.ZQPushService;
import com.zq.push.utils.ZQPushConfig;

@RunWith(RobolectricTestRunner.class)
public class LoginWoShareActivityTest {

	/**
	 * Callback address that the screen puts in the page URL and watches for; a page start on it,
	 * with a query, ends the login.
	 */
	static final String CALLBACK = "http://www.backend.example/woshare/callback";

	@Before
	public void seed() {
		Host.server().reset();
	}

	/** Opens the login with these extras and ends the WoShare page on the callback URL with this query, as the page does. */
	static LoginWoShareActivity login(Intent intent, String callbackQuery) {
		// setClass lets callers pass a bare intent holding only the extras they test.
		intent.setClass(RuntimeEnvironment.getApplication(), LoginWoShareActivity.class);
		LoginWoShareActivity login = Robolectric.buildActivity(LoginWoShareActivity.class, intent).setup().get();
		// Only onPageStarted is driven, so the web view never loads a real page.
		Shadows.shadowOf(login.webView).getWebViewClient().onPageStarted(login.webView, CALLBACK + callbackQuery, null);
		Host.idle();
		return login;
	}

	// S10, U05: from the shell's head image, through the WoShare page, to the user centre
	@Test
	public void signingInFromTheShellStoresTheUserStartsPushAndOpensTheCentre() {
		Application app = RuntimeEnvironment.getApplication();
		// A bind to BackSocketService is answered with that service's own binder, so the shell can
		// bind it under Robolectric.
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackSocketService.class),
				Robolectric.buildService(BackSocketService.class).get().onBind(null));
		Activity launcher = Robolectric.buildActivity(QRCStartApp.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		STMainActivity shell = UserCenterActivityTest.next(launcher, STMainActivity.class);
		// Lets the timed work after the shell starts run before the head image is tapped.
		Host.idleFor(4000);
		shell.findViewById(R.id.img_head).performClick();
		// The head image opens a popup menu; its item at position 1 starts the login.
		PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) menu.getContentView().findViewById(R.id.list)).performItemClick(null, 1, 1);
		LoginWoShareActivity login = UserCenterActivityTest.next(shell, LoginWoShareActivity.class);
		// The first page load carries the site code, the callback and the mobile flags in its
		// query.
		assertTrue(Shadows.shadowOf(login.webView).getLastLoadedUrl()
				.startsWith("https://www.woshare.com/?SiteCode=1001&CallBackUrl=" + CALLBACK + "&IsMobile=1&css=jzst"));

		// Token WS10001 matches user 2 on the test server.
		Shadows.shadowOf(login.webView).getWebViewClient().onPageStarted(login.webView, CALLBACK + "?access_token=WS10001&igpd=0", null);
		Host.idle();
		User user = ConfigHelper.GetUserInfo(login);
		assertEquals("2", user.getUserID());
		assertEquals(UserTypeEnum.User, user.getUserType());
		assertEquals("WS10001", user.getUserCode());
		assertEquals("陈小明", user.getUserTrueName());
		assertTrue(login.isFinishing());
		// Signing in starts the push service and binds it to the user's mobile number.
		assertEquals(ZQPushService.class.getName(),
				Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals("13800138001", ZQPushConfig.getBindUser(login));

		// Hands the login's result back to the shell, which then opens the user centre.
		BindPhineActivityTest.returnResult(shell, login);
		UserCenterActivity centre = UserCenterActivityTest.next(shell, UserCenterActivity.class);
		assertEquals("陈小明", UserCenterActivityTest.text(centre, R.id.tv_nickname));
	}

	// U05: a merchant signs in as a company with its power; the caller's login flag comes back
	@Test
	public void aMerchantSignsInAsCompanyAndTheFlagIsEchoed() {
		// Token WS10002 is company 1 on the test server; the caller's flag of 1 must come back in
		// the result intent, with result code 100.
		LoginWoShareActivity login = login(new Intent().putExtra("STloginflag2014", 1), "?access_token=WS10002");
		User user = ConfigHelper.GetUserInfo(login);
		assertEquals(UserTypeEnum.Company, user.getUserType());
		assertEquals("1", user.getUserID());
		assertEquals("y", user.getPower());
		assertEquals(100, Shadows.shadowOf(login).getResultCode());
		assertEquals(1, Shadows.shadowOf(login).getResultIntent().getIntExtra("STloginflag2014", 0));
	}

	// S10: an unknown token signs nobody in; closing the WoShare page ends the login
	@Test
	public void anUnknownTokenOrAClosedPageSignsNobodyIn() {
		// An unknown token stores no user and leaves the page open for another try.
		LoginWoShareActivity login = login(new Intent(), "?access_token=WS99999");
		assertNull(ConfigHelper.GetUserInfo(login));
		assertFalse(login.isFinishing());
		// CloseWoshare=1 wins over a valid token: no user is stored and the screen finishes.
		login = login(new Intent(), "?CloseWoshare=1&access_token=WS10001");
		assertNull(ConfigHelper.GetUserInfo(login));
		assertTrue(login.isFinishing());
	}

	// U06 (unreached: started by its intent)
	@Test
	public void bindingReturnsTheThirdPartyAccount() {
		// With stopenflag 3 the screen loads the account-binding page instead of the sign-in page.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginWoShareActivity.class).putExtra("stopenflag", 3);
		LoginWoShareActivity bind = Robolectric.buildActivity(LoginWoShareActivity.class, intent).setup().get();
		assertEquals("https://www.woshare.com/otherBind/Other.aspx?BindType=1&CallBackUrl=" + CALLBACK + "&SiteCode=1001",
				Shadows.shadowOf(bind.webView).getLastLoadedUrl());
		// The callback values arrive URL-encoded; the account object must hold them decoded, and
		// the result code is 404.
		bind = login(new Intent().putExtra("stopenflag", 3),
				"?OpenId=qq8839&NickName=%E9%98%BF%E6%98%8E&HeadImg=http%3A%2F%2Fimg.example%2Fq.png");
		assertEquals(404, Shadows.shadowOf(bind).getResultCode());
		ThredObjInfo account = (ThredObjInfo) Shadows.shadowOf(bind).getResultIntent().getSerializableExtra("stthrobjkey2014");
		assertEquals("qq8839", account.getOpenid());
		assertEquals("阿明", account.getName());
		assertEquals("http://img.example/q.png", account.getHeadimg());
		// Binding a third-party account stores no signed-in user.
		assertNull(ConfigHelper.GetUserInfo(bind));
	}
}
