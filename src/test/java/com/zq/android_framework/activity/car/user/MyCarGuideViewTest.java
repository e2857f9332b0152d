package com.zq.android_framework.activity.car.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.config.ZQConfig;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class MyCarGuideViewTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/** Opened on the first "爱车" tap in the user centre (isRun), or from a help button. */
	private MyCarGuideView open(boolean isRun) {
		return Screens.open(MyCarGuideView.class, new Intent().putExtra("isRun", isRun));
	}

	/** Taps through the guide; returns how many pages were shown. */
	private int tapThrough(MyCarGuideView a) {
		int pages = 0;
		while (!a.isFinishing()) {
			pages++;
			a.findViewById(R.id.img_guide).performClick();
			Host.idle();
		}
		return pages;
	}

	// K16, S34: five pages, on a screen over 2000 pixels wide; at the end an owner with cars goes to "my cars"
	@Test
	@Config(qualifiers = "w1024dp-h1366dp-xxhdpi")
	public void leadsAnOwnerToHisCars() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		MyCarGuideView a = open(true);
		assertTrue(ZQConfig.ScreenWidth >= 2000);
		assertEquals(5, tapThrough(a));
		assertEquals(MyCarsActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	// S34: a user without cars is sent to follow one; the help pages start nothing
	@Test
	public void leadsOthersToFollowACar() {
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		MyCarGuideView a = open(true);
		tapThrough(a);
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(AttentionCarActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("IndexActivity", next.getStringExtra("classname"));

		MyCarGuideView help = open(false);
		tapThrough(help);
		assertEquals(null, Shadows.shadowOf(help).getNextStartedActivity());
	}
}
