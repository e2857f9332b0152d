/*
 * Checks the car info screen reached the way a user does, through a row's button in my cars, for
 * the signed-in owner, with values from the Host server's seeded data after a reset.
 */
package com.zq.android_framework.activity.car.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class CarInfoActivityTest {

	@Before
	public void owner() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10001");
	}

	/** Opened from an owned car's row in "my cars", as MyCarsActivity does. */
	private CarInfoActivity open(String plate) {
		MyCarsActivity cars = Screens.open(MyCarsActivity.class, new Intent());
		// Reuses MyCarsActivityTest.row, which opens the drop-down and scrolls the wanted plate
		// into view, before clicking that row's item_btn_ok.
		MyCarsActivityTest.row(cars, plate).findViewById(R.id.item_btn_ok).performClick();
		return Screens.next(cars, CarInfoActivity.class);
	}

	// K15: the owner's car as "my cars" knows it; the owner does not dial himself
	@Test
	public void showsTheCar() {
		CarInfoActivity a = open("粤DB6688");
		assertEquals("2016-09-01", Screens.text(a, R.id.layout_tv_buytime));
		assertEquals("营运", Screens.text(a, R.id.layout_tv_use));
		assertEquals("R20A123456", Screens.text(a, R.id.layout_tv_enginecode));
		assertEquals("LHGCR2650G8000002", Screens.text(a, R.id.layout_tv_carmark));
		assertEquals("80000002", Screens.text(a, R.id.layout_tv_attentioncode));
		assertEquals("13800138001", Screens.text(a, R.id.layout_tv_mobile));
		// getNextStartedActivity gives null only if the tap launched nothing, so a dial intent
		// started from the number would fail this check.
		a.findViewById(R.id.layout_tv_mobile).performClick();
		assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());

		assertEquals("非营运", Screens.text(open("粤D12345"), R.id.layout_tv_use));
	}
}
