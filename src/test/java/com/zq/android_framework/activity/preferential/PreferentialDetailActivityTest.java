/*
 * Opens one held card by id, as the user's list does. Setup only resets the data, so each test
 * sets its own sign-in state. When signed in, card 3 shows its voucher amount, time, consumption
 * code and validity range. When signed out, the screen must start sign-in without ever requesting
 * GetUserPreferentialDetail.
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

import com.zq.android_framework.activity.prize.Screens;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.goodshantou.Host;

/** K23: one card the user holds, with its consumption code. */
@RunWith(RobolectricTestRunner.class)
public class PreferentialDetailActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/**
	 * Idles once after building, so the card's load has run before callers read the text.
	 */
	static PreferentialDetailActivity open(int id) {
		// as a row of the user's card list opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferentialDetailActivity.class).putExtra("id", id);
		PreferentialDetailActivity screen = Robolectric.buildActivity(PreferentialDetailActivity.class, intent).setup().get();
		Host.idle();
		return screen;
	}

	// K23
	@Test
	public void showsTheCardWithItsCode() {
		// Sign-in has to come before open, because the screen decides while it starts up whether
		// to load the card or send the user to sign in.
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		String shown = Screens.text(open(3));
		assertTrue(shown, shown.contains("礼品50元现金券|汕头文旅礼品店|抵用金额|￥50"));
		assertTrue(shown, shown.contains("2026-11-02 09:45:00"));
		// The card's six-digit consumption code must be among the shown fields.
		assertTrue(shown, shown.contains("640318"));
		assertTrue(shown, shown.contains("2026-03-01 至 2027-06-30"));
	}

	// K23: signed out, the card is not loaded and sign-in opens
	@Test
	public void signedOutOpensSignIn() {
		PreferentialDetailActivity screen = open(3);
		// No sign-in here, so the first activity started is the sign-in screen.
		assertEquals(LoginWoShareActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// No recorded request may contain GetUserPreferentialDetail, which proves the load was
		// skipped and not merely answered with an error.
		assertTrue(Host.server().requests.stream().noneMatch(r -> r.contains("GetUserPreferentialDetail")));
	}
}
