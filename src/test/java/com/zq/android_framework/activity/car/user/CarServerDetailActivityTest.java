/*
 * Checks the service record detail screen, opened with a record id and a user type, for owner and
 * merchant accounts on a freshly reset Host server. The owner tests read titles and items per
 * record type and rate a finished service through EvaluateServiceActivity, after which the detail
 * screen shows the stored stars; the merchant test reads the customer fields and follows the link
 * to the follow-up note.
 */
package com.zq.android_framework.activity.car.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.activity.car.company.CarUserFeedBackActivity;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class CarServerDetailActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/** Opened from a record row, as CarServiceMainCard does. */
	private CarServerDetailActivity open(String logId, UserTypeEnum type) {
		return Screens.open(CarServerDetailActivity.class, new Intent().putExtra("etcarserveridkey", logId).putExtra("etcartypekey", type.GetTypeValue()));
	}

	// K10: a maintenance record with its items, next dates and a warning; an insurance and a repair record
	@Test
	public void showsMaintenanceInsuranceAndRepair() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		CarServerDetailActivity keep = open("5", UserTypeEnum.User);
		assertEquals("保养详情", Screens.text(keep, R.id.layout_tv_title));
		assertTrue(Screens.shows(keep, "更换机油"));
		assertTrue(Screens.shows(keep, "2026-12-18"));
		// Only the first child of layout_content is inspected; its yearcheck image is the warning
		// record 5 should show, and layout_score stays hidden for this record.
		View first = ((ViewGroup) keep.findViewById(R.id.layout_content)).getChildAt(0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.layout_img_yearcheck).getVisibility());
		assertEquals(View.GONE, keep.findViewById(R.id.layout_score).getVisibility());

		assertEquals("保险详情", Screens.text(open("7", UserTypeEnum.User), R.id.layout_tv_title));
		CarServerDetailActivity repair = open("6", UserTypeEnum.User);
		assertEquals("维修详情", Screens.text(repair, R.id.layout_tv_title));
		assertTrue(Screens.shows(repair, "原厂件，质保一年"));
	}

	// K10, K11: the owner rates a finished service from its record; the rating shows after the reload
	@Test
	public void letsTheOwnerRateAService() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		CarServerDetailActivity a = open("3", UserTypeEnum.User);
		a.findViewById(R.id.layout_score).performClick();
		EvaluateServiceActivity rate = Screens.next(a, EvaluateServiceActivity.class);
		((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(3);
		rate.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
		Screens.returnTo(a, rate);
		boolean told = false;
		// The success message is shown in a dialog rather than a toast, so every dialog shown so
		// far is searched for its text and one match is enough.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) told |= Screens.shows(d.getWindow().getDecorView(), "发表评价成功！");
		assertTrue(told);
		// After returning, ratingBar1 reflects the stored review, which is also checked in the
		// carreviews row keyed by service id 3, where level is kept as the string 3.
		assertEquals(3f, ((RatingBar) a.findViewById(R.id.ratingBar1)).getRating(), 0);
		assertEquals("3", Screens.row(Host.server().table("carreviews"), "serviceid", "3").get("level"));
	}

	// K10: the merchant sees the customer and opens the follow-up note of a rated service
	@Test
	public void showsTheCustomerToTheMerchant() {
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		CarServerDetailActivity a = open("1", UserTypeEnum.Company);
		assertEquals("陈小明", Screens.text(a, R.id.layout_tv_username));
		assertEquals("13800138001", Screens.text(a, R.id.layout_tv_tel));
		a.findViewById(R.id.relation_feedback).performClick();
		Intent note = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(CarUserFeedBackActivity.class.getName(), note.getComponent().getClassName());
		assertEquals("1", note.getStringExtra("crid"));
	}
}
