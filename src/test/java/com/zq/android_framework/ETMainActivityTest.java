/*
 * Robolectric tests of the Etui shell, reached as the launcher opens it. shell switches to the
 * Etui project, starts the stub server, builds QRCStartApp with a MAIN intent and builds
 * ETMainActivity from the intent the launcher started. One test follows the welcome image into the
 * first-run guide and checks that a second start skips the guide. The other checks that the brand
 * and home tabs swap content in place while the more, scan and person tabs start other activities.
 * After each test the Shantou project is restored.
 */
package com.zq.android_framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.zq.android_framework.activity.CustomViewPager;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.fragment.etui.Etui;
import com.zq.android_framework.fragment.etui.MoreMenuActivity;
import com.zq.android_framework.qrcode.QRScanActivity;
import com.zq.goodshantou.Host;

/** The Etui shell: welcome image, first-run guide, bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class ETMainActivityTest {

	@After
	public void shantouAgain() {
		// Runs after every test to switch back from the Etui project that shell sets.
		Etui.shantou();
	}

	private static Activity shell() throws Exception {
		Etui.project();
		Host.server();
		Activity launcher = Robolectric.buildActivity(QRCStartApp.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
		// The launcher only names the next screen; building it from that same intent keeps its
		// extras.
		return Robolectric.buildActivity(ETMainActivity.class, next).setup().get();
	}

	// S05: the welcome image, then on the first run the guide's pages from assets/guide; the last swipe shows the home
	@Test
	public void theWelcomeImageGivesWayToTheGuideOnTheFirstRunOnly() throws Exception {
		Activity shell = shell();
		ImageView welcome = (ImageView) shell.findViewById(R.id.ibtn_welcome);
		assertTrue(welcome.isShown());
		assertNotNull(welcome.getDrawable());
		// Lets 4000 ms of scheduled work run, enough for the welcome image to give way.
		Host.idleFor(4000);
		assertFalse(welcome.isShown());
		assertTrue(shell.findViewById(R.id.layout_guide).isShown());
		CustomViewPager pager = (CustomViewPager) shell.findViewById(R.id.layout_viewpager);
		// three guide images and the empty page that ends the guide
		assertEquals(4, pager.getAdapter().getCount());
		assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
		// Page 3 is the empty last page; reaching it ends the guide and shows the home.
		pager.setCurrentItem(3);
		Host.idle();
		assertFalse(shell.findViewById(R.id.layout_guide).isShown());
		assertNotNull(Etui.find(shell, "搜索商品"));

		// A second start within the same test; its guide must stay hidden, so the first run has to
		// be remembered.
		Activity again = shell();
		Host.idleFor(4000);
		assertFalse(again.findViewById(R.id.layout_guide).isShown());
	}

	// S05: the bottom tabs: brands, back to the home, more, scan, and the person tab's sign-in when signed out
	@Test
	public void theTabsOpenTheirScreens() throws Exception {
		Activity shell = shell();
		Host.idleFor(4000);
		shell.findViewById(R.id.TabBrand).performClick();
		Host.idle();
		assertNotNull(Etui.find(shell, "品牌商家"));
		shell.findViewById(R.id.TabHome).performClick();
		Host.idle();
		assertNotNull(Etui.find(shell, "搜索商品"));
		// The brand screen's title is gone once Home is tapped, so the tabs replace content rather
		// than stacking it.
		assertEquals(null, Etui.find(shell, "品牌商家"));

		shell.findViewById(R.id.TabMoreMenu).performClick();
		// Each read takes the started intent off the queue, so the next assertion sees only the
		// following tab's activity.
		assertEquals(MoreMenuActivity.class.getName(), Shadows.shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
		shell.findViewById(R.id.TabScancode).performClick();
		assertEquals(QRScanActivity.class.getName(), Shadows.shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
		shell.findViewById(R.id.TabPerson).performClick();
		// No one is signed in during this test, so the person tab leads to login.
		assertEquals(LoginWoShareActivity.class.getName(), Shadows.shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
	}
}
