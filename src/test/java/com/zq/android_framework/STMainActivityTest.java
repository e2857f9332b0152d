/*
 * Robolectric tests of the Shantou shell, each started through Views.startApp against a stub web
 * server that seed resets first. They cover tab switching and Back, tab lists that finish loading
 * after their tab is left, the head-image menu, version offers, the start-up parameters kept in
 * preferences and the application, and signing in the stored user again with chat and push
 * started. Several tests edit the server's tables before starting the app, because the shell reads
 * them during start-up.
 */
package com.zq.android_framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.activity.usercenter.UserCenterActivity;
import com.zq.android_framework.chat.socket.BackSocketService;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.fragment.CultureFragment;
import com.zq.android_framework.fragment.HomeFragment;
import com.zq.android_framework.fragment.TourFragment;
import com.zq.android_framework.fragment.company.CompanyCenterIndexActivity;
import com.zq.android_framework.qrcode.QRScanActivity;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.goodshantou.Host;

import stubs.webservice.StubServer;

/** The Shantou shell: its tabs, the head-image menu and the work it does at start. */
@RunWith(RobolectricTestRunner.class)
public class STMainActivityTest {
	/**
	 * Tests edit its tables and read its request log and chat side.
	 */
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		// Restores the seeded tables, so one test's edits do not reach the next.
		server.reset();
	}

	static String title(STMainActivity shell) {
		return ((TextView) shell.findViewById(R.id.layout_tv_title)).getText().toString();
	}

	static boolean visible(STMainActivity shell, Class<?> fragment) {
		// GetFragmentVisible takes the fragment's simple class name.
		return shell.GetFragmentVisible(fragment.getSimpleName());
	}

	/** The socket service that binding creates, as the system would hand it to the shell. */
	static ServiceController<BackSocketService> socketService(Application app) {
		ServiceController<BackSocketService> socket = Robolectric.buildService(BackSocketService.class);
		// Registers the binder from this service's onBind, so the app's bindService for
		// BackSocketService connects to it; the controller is returned so a test can create and
		// destroy the service itself.
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackSocketService.class), socket.get().onBind(null));
		return socket;
	}

	// S03: a bottom tab, the home button, Back from a tab, then Back twice on Home to leave
	@Test
	public void tabsHomeAndBackThenDoubleBackLeaves() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		// The 4000 ms run inside startApp has already hidden the welcome image.
		assertEquals(View.GONE, shell.findViewById(R.id.ibtn_welcome).getVisibility());
		shell.findViewById(R.id.rbHot).performClick();
		Host.idle();
		assertEquals("旅游", title(shell));
		assertTrue(visible(shell, TourFragment.class));
		assertFalse(visible(shell, HomeFragment.class));
		shell.findViewById(R.id.my_btn_home).performClick();
		Host.idle();
		assertEquals("精致汕头", title(shell));
		assertTrue(visible(shell, HomeFragment.class));
		shell.findViewById(R.id.rbChanel).performClick();
		Host.idle();
		assertTrue(visible(shell, CultureFragment.class));
		// Back from a tab other than Home returns to Home instead of leaving, and hides the home
		// button.
		shell.onBackPressed();
		Host.idle();
		assertTrue(visible(shell, HomeFragment.class));
		assertEquals(View.GONE, shell.findViewById(R.id.my_btn_home).getVisibility());
		shell.onBackPressed();
		// The first Back on Home only shows a toast; only the second one finishes the shell.
		assertEquals("再按一次退出精致汕头", ShadowToast.getTextOfLatestToast());
		assertFalse(shell.isFinishing());
		shell.onBackPressed();
		assertTrue(shell.isFinishing());
	}

	// S03: a tab left at once for Home, or by Back, before its lists have loaded keeps them and shows them when opened again
	@Test
	public void aTabLeftBeforeItsListsLoadShowsThemWhenOpenedAgain() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		int[] tabs = {R.id.rbIndex, R.id.rbHot, R.id.rbChanel, R.id.rbFeatureSpot};
		String[] ads = {"资讯广告1", "旅游广告1", "文化广告1", "服务广告1"};
		for (int i = 0; i < tabs.length; i++) {
			shell.findViewById(tabs[i]).performClick();
			// The first tab is left by Back and the others by the home button, each before
			// Host.idle lets its lists load.
			if (i == 0) shell.onBackPressed();
			else shell.findViewById(R.id.my_btn_home).performClick();
			Host.idle();
			assertTrue(visible(shell, HomeFragment.class));
			shell.findViewById(tabs[i]).performClick();
			Host.idle();
			// The ad text is the failure message, so a failure names the tab.
			assertTrue(ads[i], Views.shows(shell, ads[i]));
		}
	}

	// S04, S09: the head image's menu scans, or opens login, then the centre for the signed-in user's type
	@Test
	public void headImageMenuScansOrOpensLoginThenTheUserCentre() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		shell.findViewById(R.id.img_head).performClick();
		// The menu is not part of the screen's views, so it is read from the application's latest
		// popup.
		PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ListView list = (ListView) menu.getContentView().findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// Item 0 scans; item 1, while signed out, opens login.
		list.performItemClick(null, 0, 0);
		assertEquals(QRScanActivity.class.getName(), Views.next().getComponent().getClassName());
		list.performItemClick(null, 1, 1);
		assertEquals(LoginWoShareActivity.class.getName(), Views.next().getComponent().getClassName());

		Host.signIn(shell, "WS10002");
		// Fakes the login screen returning with request code 100 and no data; for WS10002 the
		// shell then opens CompanyCenterIndexActivity, while WS10001 below gets
		// UserCenterActivity.
		Shadows.shadowOf(shell).receiveResult(new Intent(shell, LoginWoShareActivity.class), 100, null);
		assertEquals(CompanyCenterIndexActivity.class.getName(), Views.next().getComponent().getClassName());
		Host.signIn(shell, "WS10001");
		list.performItemClick(null, 1, 1);
		assertEquals(UserCenterActivity.class.getName(), Views.next().getComponent().getClassName());
	}

	// S06: a newer version is offered; "later" hides the welcome image; a compulsory one has no "later" and downloads
	@Test
	public void newerVersionIsOfferedAndACompulsoryOneCannotBePutOff() throws Exception {
		// Row 0 of the versions table is raised to 22.0 before start, so the start-up version
		// check finds it newer.
		Map<String, Object> android = server.table("versions").get(0);
		android.put("version", "22.0");
		android.put("versionname", "2.2");
		STMainActivity shell = (STMainActivity) Views.startApp();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(Views.inDialog("发现新版本 2.2"));
		// The welcome image stays while the version dialog is open.
		assertEquals(View.VISIBLE, shell.findViewById(R.id.ibtn_welcome).getVisibility());
		Views.inDialog("以后再说").performClick();
		Host.idleFor(3500);
		assertEquals(View.GONE, shell.findViewById(R.id.ibtn_welcome).getVisibility());

		// The same row made compulsory; the next start must offer no "later" button.
		android.put("compulsory", "1");
		// Puts the app's external files inside external storage and clears FileProvider's cached
		// roots, as on a phone, before the package is downloaded.
		Views.phoneStorage(shell);
		Views.startApp();
		assertNull(Views.inDialog("以后再说"));
		Views.inDialog("立即更新").performClick();
		Intent install = null;
		// The download runs off the main looper, so this waits up to 50 rounds of 100 ms for the
		// install intent.
		for (int i = 0; i < 50 && (install = Views.next()) == null; i++) Host.idleFor(100);
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	// S07: the start-up parameters reach the preferences and the application
	@Test
	public void startUpParametersAreKept() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		MyApplication app = (MyApplication) shell.getApplication();
		// The chat address comes from the stub server and is stored under ST_SOCKET_KEY.
		assertEquals(server.chat.address(), ConfigHelper.GetValueBySharePreference(ZQConfig.ST_SOCKET_KEY, Context.MODE_PRIVATE, shell));
		assertEquals(60, app.getVerifyCodeUseful());
		assertEquals("http://st.backend.example/", app.getRootUrl());
		assertEquals("30", app.getOutTime());
	}

	// S08: the stored user is signed in again; push polling and the socket chat start, the new agreement shows its dot
	@Test
	public void storedUserIsSignedInAgainAndChatAndPushStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.signIn(app, "WS10001");
		ServiceController<BackSocketService> socket = socketService(app);
		STMainActivity shell = (STMainActivity) Views.startApp();
		// The request log must hold a GSLogin call with the stored token; "(?s)" lets ".*" cross
		// line breaks.
		assertTrue(server.requests.toString().matches("(?s).*/GSLogin [^,]*token=WS10001.*"));
		assertFalse(Shadows.shadowOf(app).getBoundServiceConnections().isEmpty());
		socket.create();
		// Chat connects on another thread, so this waits up to 5 s for the stub chat server to see
		// connection "2".
		for (int i = 0; i < 50 && !server.chat.isConnected("2"); i++) Thread.sleep(100);
		assertTrue(server.chat.isConnected("2"));
		String started = "";
		// Drains every started-service intent into one string.
		for (Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null; ) started += i.getComponent().getClassName() + " ";
		assertTrue(started.contains("com.zq.push.service.ZQPushService"));
		assertEquals(View.VISIBLE, shell.findViewById(R.id.main_dot).getVisibility());
		socket.destroy();
	}

	// S08: a stored user the web service no longer knows is signed out
	@Test
	public void unknownStoredUserIsSignedOut() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.signIn(app, "WS10001");
		socketService(app);
		// Both token and usercode of row 0 change, so the stored WS10001 no longer matches any
		// user.
		server.table("users").get(0).put("token", "WS-OLD");
		server.table("users").get(0).put("usercode", "WS-OLD");
		Views.startApp();
		// Signing out clears the stored user info.
		assertNull(ConfigHelper.GetUserInfo(app));
	}
}
