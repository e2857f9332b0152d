/*
 * Checks the car detail screen for four seeded cases: a car the owner has authorised, one not yet
 * authorised, one already in service and an id with no car. Each test opens the screen with the
 * car id in the carInfos extra and asserts on shown text, on the next intent Robolectric captured,
 * or on rows the server stored. The actions start other screens rather than finishing this one, so
 * the started intent's class and extras are what the tests compare.
 */
package com.zq.android_framework.activity.car.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.activity.car.server.CarServiceMainActivity;
import com.zq.android_framework.activity.car.server.ServiceRegisterMainActivity;
import com.zq.android_framework.fragment.company.CompanyWaitConfirm;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class CarDetailActivityTest {

	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/** Opened from a fleet row, as CarManagerActivity does. */
	private CarDetailActivity open(String carId) {
		// The car id goes in as a string extra; "999" is an id the seed has no car for.
		return Screens.open(CarDetailActivity.class, new Intent().putExtra("carInfos", carId));
	}

	// K06: an authorised car: its details, a call to the owner, service registration and the records
	@Test
	public void showsTheCarAndItsActions() {
		CarDetailActivity a = open("1");
		assertEquals("粤D12345", Screens.text(a, R.id.tv_car_num));
		assertEquals("陈小明", Screens.text(a, R.id.tv_username));
		assertEquals("非营运", Screens.text(a, R.id.tv_use_property));
		// Mileage shows the number joined to its unit with no space.
		assertEquals("15205公里", Screens.text(a, R.id.tv_mileage));
		assertEquals("老客户，每半年保养", Screens.text(a, R.id.tv_car_remark));

		a.findViewById(R.id.layout_mobile).performClick();
		// Tapping the mobile row starts a dial intent whose data is a tel: URI of the owner's
		// mobile.
		assertEquals("tel:13800138001", Shadows.shadowOf(a).getNextStartedActivity().getDataString());
		// The register entry is found by its label in the whole window, not by view id.
		Screens.click(a.getWindow().getDecorView(), "服务登记");
		Intent register = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(ServiceRegisterMainActivity.class.getName(), register.getComponent().getClassName());
		// Both started screens get the car id, each under its own extra key.
		assertEquals("1", register.getStringExtra("stservicecarkey2014"));
		a.findViewById(R.id.btn_car_register).performClick();
		Intent records = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(CarServiceMainActivity.class.getName(), records.getComponent().getClassName());
		assertEquals("1", records.getStringExtra("etcaridkey2014"));
	}

	// K06: a car the owner has not authorised: the merchant asks, and the owner gets the request
	@Test
	public void asksTheOwnerForAuthorisation() {
		List<Map<String, Object>> pushes = Host.server().table("carpushes");
		// The carpushes list is emptied first, so the single row asserted below is the one this
		// tap made.
		pushes.clear();
		CarDetailActivity a = open("3");
		Screens.click(a.getWindow().getDecorView(), "获取操作授权");
		CompanyWaitConfirm wait = Screens.next(a, CompanyWaitConfirm.class);
		assertTrue(Screens.shows(wait, "等待车主授权中……"));
		// A size of 1 shows one tap stores exactly one request, for car 3 and its owner "2".
		assertEquals(1, pushes.size());
		assertEquals("8", pushes.get(0).get("type"));
		assertEquals("3", pushes.get(0).get("carid"));
		assertEquals("2", pushes.get(0).get("userid"));
	}

	// K06: a car already in service cannot be registered again
	@Test
	public void refusesASecondRegistration() {
		CarDetailActivity a = open("2");
		// Car 2 shows its in-service status row, and its register button only toasts.
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_server_status).getVisibility());
		a.findViewById(R.id.btn_register2).performClick();
		assertEquals("该车辆已经登记了服务，需完成已登记的服务后，才可再次登记。", ShadowToast.getTextOfLatestToast());
		// A null next intent means the tap started no screen.
		assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());
	}

	// K06: an unknown car: the register button opens nothing
	@Test
	public void registerOnAnUnknownCarDoesNothing() {
		CarDetailActivity a = open("999");
		// With no car loaded, the register tap starts nothing.
		a.findViewById(R.id.btn_register).performClick();
		assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());
	}
}
