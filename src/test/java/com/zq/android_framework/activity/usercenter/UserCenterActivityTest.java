/*
 * Robolectric tests of the user centre screen. Each test starts from a reset host server and may
 * first edit a seeded users row or the push log. Then open signs a token in and builds
 * UserCenterActivity. The helpers next, text and tapMenu drive the screen. next reads the last
 * started intent from the shadow, checks its target class and builds that screen, so a test can
 * move from one screen to the next. ZQConfig.zqProjectEnum is static state shared by all tests, so
 * it is set back after each one. UserInfoActivityTest and the other tests in this package reuse
 * these static helpers.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.activity.car.user.MyCarGuideView;
import com.zq.android_framework.activity.car.user.MyCarsActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.push.PushSqlite;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

	@Before
	public void seed() {
		// Runs before every test, because several tests change seeded rows in place and later
		// tests must not see those edits.
		Host.server().reset();
	}

	@After
	public void shantouAgain() {
		// The project enum is a static field that the U03 test sets to Etui; restoring Shantou
		// here keeps later tests on the default project.
		ZQConfig.zqProjectEnum = ZQProjectEnum.Shantou;
	}

	/** Signs the seed user in and opens the user centre as ConfigHelper.LoginUser does. */
	static UserCenterActivity open(String token) {
		Host.signIn(RuntimeEnvironment.getApplication(), token);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class);
		intent.putExtra("className", "STMainActivity");
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		// Idling after setup lets the work the screen queued while it started run before the
		// caller asserts on its views.
		Host.idle();
		return centre;
	}

	/** Builds the screen the activity started last, asserting its class. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent from the shadow's queue. Each call returns the
		// next started screen, or null when none is left, which fails the assertNotNull.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built from the intent that was actually started, so it receives the same
		// extras it would get in the app.
		T to = Robolectric.buildActivity(screen, intent).setup().get();
		Host.idle();
		return to;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the user-menu item with this label. */
	static void tapMenu(UserCenterActivity centre, String label) {
		// find returns the first GridView in depth-first order, so the menu grid must come before
		// any other grid in the window's view tree.
		GridView grid = find(centre.getWindow().getDecorView());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each item view is made fresh from the adapter, with no recycled view, and its TITLE
			// tag is compared with the label. The first match is clicked with its index passed as
			// both position and id.
			View item = grid.getAdapter().getView(i, null, grid);
			if (label.equals(item.getTag(R.id.TITLE))) {
				grid.performItemClick(item, i, i);
				return;
			}
		}
		// A label that no item carries fails the test instead of silently clicking nothing.
		throw new AssertionError("no menu item " + label);
	}

	private static GridView find(View v) {
		// Searches a child's whole subtree before moving to its next sibling; returns null when
		// the tree holds no GridView.
		if (v instanceof GridView) return (GridView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GridView g = find(((ViewGroup) v).getChildAt(i));
				if (g != null) return g;
			}
		}
		return null;
	}

	// U01
	@Test
	public void showsTheUserWithUnreadAndCartCountsAndNoPasswordTip() {
		// The push database is closed and reopened so the three logs below go into a freshly
		// opened store before the centre reads its unread count.
		PushSqlite.close();
		PushSqlite.openDatabase(RuntimeEnvironment.getApplication());
		PushSqlite.insertPushLog(new String[] { "订单已发货", "1", "2", "您的订单已发货", "2026-12-02 10:00", "2", "1", "2", "0", "2", "" });
		PushSqlite.insertPushLog(new String[] { "新品上架", "2", "2", "T恤上新", "2026-12-02 11:00", "3", "1", "1", "0", "3", "" });
		PushSqlite.insertPushLog(new String[] { "欢迎使用好汕头", "0", "2", "点击查看最新活动", "2026-12-01 09:00", "1", "1", "3", "1", "1", "" });
		UserCenterActivity centre = open("WS10001");
		assertEquals("陈小明", text(centre, R.id.tv_nickname));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.layout_num).getVisibility());
		// The unread badge should read 2 for the logs above, and the cart badge 2 for the seeded
		// carts.
		assertEquals("2", text(centre, R.id.tv_num));
		assertEquals("2", text(centre, R.id.tv_cart_count));
		assertEquals(View.GONE, centre.findViewById(R.id.tv_tip_setPwd).getVisibility());
		// The settings button must start SettingActivity; next asserts the class and builds it.
		centre.findViewById(R.id.layout_btn_setting).performClick();
		next(centre, SettingActivity.class);
	}

	// U01: a user without a login password gets the tip and the red dot
	@Test
	public void aUserWithoutPasswordIsToldToSetOne() {
		// Blanks the pwd of the first seeded user, the one signed in by open, so that user has no
		// login password.
		Host.server().table("users").get(0).put("pwd", "");
		UserCenterActivity centre = open("WS10001");
		assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_tip_setPwd).getVisibility());
		assertEquals(View.VISIBLE, centre.findViewById(R.id.layout_red_dot).getVisibility());
	}

	// U02
	@Test
	public void partnerAppsOpenTheirPagesWhenNotInstalled() {
		UserCenterActivity centre = open("WS10001");
		// The partner app is not installed under Robolectric, so the tap must fall back to
		// WebViewActivity with the page address in the stloadurl2014 extra.
		tapMenu(centre, "易推");
		Intent web = Shadows.shadowOf(centre).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.app-portal.example/m/", web.getStringExtra("stloadurl2014"));
		tapMenu(centre, "健康汕头");
		// The first intent was already taken off the queue, so this call reads the intent started
		// by the second tap.
		assertEquals("http://www.health-portal.example/m/", Shadows.shadowOf(centre).getNextStartedActivity().getStringExtra("stloadurl2014"));
	}

	// U03
	@Test
	public void myCarShowsTheGuideOnceThenTheFollowedCars() {
		// The 爱车 item is tested under the Etui project; shantouAgain sets the field back after the
		// test.
		ZQConfig.zqProjectEnum = ZQProjectEnum.Etui;
		UserCenterActivity centre = open("WS10001");
		tapMenu(centre, "爱车");
		MyCarGuideView guide = next(centre, MyCarGuideView.class);
		// Five taps on the guide image step it to its end. After that the guide must be finishing
		// and must have started MyCarsActivity.
		for (int i = 0; i < 5; i++) guide.findViewById(R.id.img_guide).performClick();
		Host.idle();
		assertTrue(guide.isFinishing());
		assertEquals(MyCarsActivity.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// A second tap from the centre must go straight to MyCarsActivity, so the guide is shown
		// only once.
		tapMenu(centre, "爱车");
		Host.idle();
		assertEquals(MyCarsActivity.class.getName(), Shadows.shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	// U04
	@Test
	public void theQrCodeOpensWithTheUsersCode() {
		// This is the request as the server logs it, method then address. substring(4) drops "GET
		// " so that only the address is stored as the user's usercodeing.
		String image = "GET http://img.backend.example/upload/code_WS10001_u04.png";
		Host.server().table("users").get(0).put("usercodeing", image.substring(4));
		UserCenterActivity centre = open("WS10001");
		centre.findViewById(R.id.img_2dcode).performClick();
		User2DCodeActivity code = next(centre, User2DCodeActivity.class);
		assertEquals("我的二维码", text(code, R.id.layout_tv_title));
		assertEquals("陈小明", text(code, R.id.tv_name));
		// Polls up to 40 times with 250 ms of idling each, about ten seconds in all, because the
		// code image is fetched in the background.
		for (int i = 0; i < 40 && !Host.server().requests.contains(image); i++) Host.idleFor(250);
		assertTrue("the code image was not fetched", Host.server().requests.contains(image));
	}
}
