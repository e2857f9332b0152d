/*
 * Opens a published card's detail screen by pid, as the merchant's list does, and checks its
 * figures. It then follows layout_btn to the list of users who took the card. An unknown pid must
 * end in the generic str_error toast. Setup resets the data and signs in merchant WS10002 before
 * each test.
 */
package com.zq.android_framework.activity.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.Screens;
import com.zq.goodshantou.Host;

/** K25: a published card's figures and the users who took it. */
@RunWith(RobolectricTestRunner.class)
public class CompPreferentialDetailActivityTest {

	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/**
	 * Uses an explicit component intent and idles once, so callers can read the screen's text
	 * straight away.
	 */
	static CompPreferentialDetailActivity open(int pid) {
		// as a row of the merchant's card list opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompPreferentialDetailActivity.class).putExtra("pid", pid);
		CompPreferentialDetailActivity screen = Robolectric.buildActivity(CompPreferentialDetailActivity.class, intent).setup().get();
		Host.idle();
		return screen;
	}

	// K25
	@Test
	public void showsTheFiguresAndWhoTookTheCard() {
		CompPreferentialDetailActivity screen = open(1);
		String shown = Screens.text(screen);
		assertTrue(shown, shown.contains("洗车次数卡|易惠卡|次数卡|使用次数|10次|发行数量：|100"));
		// visits, takers, published
		assertTrue(shown, shown.contains("|13|2|2026-01-01|"));
		screen.findViewById(R.id.layout_btn).performClick();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		// The users screen is built from the intent layout_btn started and idled for its own load.
		UserGetCardActivity users = Robolectric.buildActivity(UserGetCardActivity.class, next).setup().get();
		Host.idle();
		shown = Screens.text(users);
		assertTrue(shown, shown.contains("领取用户|已领取人数：|2|"));
		assertTrue(shown, shown.contains("小明"));
	}

	// K25: an unknown card shows the error
	@Test
	public void anUnknownCardShowsTheError() {
		// Card 99 is not in the reset data, so the load fails and only the toast is checked.
		open(99);
		// Compared with the app's own string resource, so the assertion follows any change to that
		// text.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_error), ShadowToast.getTextOfLatestToast());
	}
}
