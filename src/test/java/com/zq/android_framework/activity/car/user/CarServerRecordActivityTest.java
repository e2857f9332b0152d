/*
 * Checks the list of one car's records of a single service type, opened with the car id, a
 * CarServerEnum value and the user type as extras. The owner's keep list opens a record's detail
 * screen on a row click; the merchant's insure list shows its item, and a repair list for a car
 * without records shows layout_empty.
 */
package com.zq.android_framework.activity.car.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.enums.CarServerEnum;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class CarServerRecordActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/** Started by its intent (nothing in the app opens it), with the extras it reads. */
	private CarServerRecordActivity open(String carId, CarServerEnum type, UserTypeEnum user) {
		return Screens.open(CarServerRecordActivity.class, new Intent().putExtra("etcaridkey2014", carId)
				.putExtra("etcarservertypekey", type.GetCarValue()).putExtra("etcartypekey", user.GetTypeValue()));
	}

	// K21: the owner's maintenance records of car 1; a row opens its record
	@Test
	public void listsRecordsOfOneType() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		CarServerRecordActivity a = open("1", CarServerEnum.Keep, UserTypeEnum.User);
		View list = a.findViewById(R.id.list);
		View row = Screens.find(list, "小保养");
		while (row.getParent() != list) row = (View) row.getParent();
		row.performClick();
		Intent record = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(CarServerDetailActivity.class.getName(), record.getComponent().getClassName());
		// The row click passes the record's id, 5 for car 1's keep record, under etcarserveridkey,
		// the same key the detail screen is opened with elsewhere.
		assertEquals("5", record.getStringExtra("etcarserveridkey"));
	}

	// K21: the merchant's insurance records; a car without records shows the empty view
	@Test
	public void listsTheMerchantsRecordsOrNone() {
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		assertTrue(Screens.shows(open("1", CarServerEnum.Insure, UserTypeEnum.Company), "交强险+商业险"));
		assertEquals(View.VISIBLE, open("3", CarServerEnum.Repair, UserTypeEnum.Company).findViewById(R.id.layout_empty).getVisibility());
	}
}
