/*
 * Checks the service order detail screen from both sides: the merchant sees the pending items of
 * an open order and the bill, rating and follow-up entry of a finished one, while the owner sees
 * progress, an unconfirmed bill without prices, and can rate a finished order. Setup only resets
 * the server; each test signs in its own account, since what the screen shows depends on who is
 * signed in. The state values "0", "1" and "2" are paired here with an open, a finished and an
 * unconfirmed order.
 */
package com.zq.android_framework.activity.car.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.activity.car.user.EvaluateServiceActivity;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class CarNewServerDetailActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/** Opened as IntentUtil.ShowCarServerDetail does once the order's state is known. */
	private CarNewServerDetailActivity open(String logId, String state) {
		// Both the order id and the state go in as string extras; the state is passed in, not
		// looked up by the test.
		return Screens.open(CarNewServerDetailActivity.class, new Intent().putExtra("etcarserveridkey", logId).putExtra("isservice", state));
	}

	// K09: the merchant's open order lists its pending items; a finished, rated one shows the bill, the rating and the follow-up entry
	@Test
	public void showsTheMerchantsOrders() {
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		CarNewServerDetailActivity open = open("2", "0");
		assertTrue(Screens.shows(open, "更换刹车片"));
		assertTrue(Screens.shows(open, "450.00"));
		assertEquals("陈小明", Screens.text(open, R.id.layout_tv_username));

		CarNewServerDetailActivity done = open("1", "1");
		assertEquals("FW202611200001", Screens.text(done, R.id.layout_tv_order));
		assertEquals("680.00", Screens.text(done, R.id.layout_tv_money));
		assertTrue(Screens.shows(done, "全合成机油4L"));
		// The rating is compared as a float with zero tolerance.
		assertEquals(5f, ((RatingBar) done.findViewById(R.id.layout_ratingBar)).getRating(), 0);
		done.findViewById(R.id.relation_feedback).performClick();
		// The follow-up row passes review id "1" under crid, the same key the follow-up note
		// screen is opened with.
		assertEquals("1", Shadows.shadowOf(done).getNextStartedActivity().getStringExtra("crid"));
	}

	// K09, K11: the owner follows an order in service, sees an unconfirmed bill without prices, and rates a finished one
	@Test
	public void showsTheOwnersOrders() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		// Order 2, which the merchant saw as pending items, shows the owner's progress text
		// instead.
		assertTrue(Screens.shows(open("2", "0"), "正在更换前刹车片"));
		CarNewServerDetailActivity unconfirmed = open("4", "2");
		assertTrue(Screens.shows(unconfirmed, "钣金喷漆"));
		// The unconfirmed bill lists its item, but its price is nowhere on the screen.
		assertFalse(Screens.shows(unconfirmed, "900.00"));

		CarNewServerDetailActivity done = open("3", "1");
		done.findViewById(R.id.layout_company).performClick();
		Intent company = Shadows.shadowOf(done).getNextStartedActivity();
		assertEquals(CompanyActivity.class.getName(), company.getComponent().getClassName());
		// The company row opens the company page with company id "1".
		assertEquals("1", company.getStringExtra("STproductcompany2014"));

		done.findViewById(R.id.layout_appraise).performClick();
		EvaluateServiceActivity rate = Screens.next(done, EvaluateServiceActivity.class);
		((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
		rate.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
		// Once the rating screen returns, the detail screen shows the new rating of 4 in a visible
		// bar.
		Screens.returnTo(done, rate);
		assertEquals(View.VISIBLE, done.findViewById(R.id.layout_ratingBar).getVisibility());
		assertEquals(4f, ((RatingBar) done.findViewById(R.id.layout_ratingBar)).getRating(), 0);
	}
}
