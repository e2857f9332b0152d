/*
 * Checks the tabbed service-record screen for an owner and for a merchant, and the route a type-50
 * push takes to a record's detail screen. Each test resets the Host server and signs in its own
 * account, and open builds the intent with the extras the screen reads. Launches are read through
 * Robolectric's shadows after Host.idle lets background work finish.
 */
package com.zq.android_framework.activity.car.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.activity.car.company.CarNewServerDetailActivity;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.push.PushLogInfo;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class CarServiceMainActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/** Opened as IntentUtil.ShowCarServerRecord does from "my cars" or a car's details. */
	private CarServiceMainActivity open(String carId, UserTypeEnum type) {
		// The car id goes in as given and the user type as the enum's GetTypeValue, so one helper
		// serves both the owner (User) and merchant (Company) views.
		return Screens.open(CarServiceMainActivity.class, new Intent().putExtra("etcaridkey2014", carId).putExtra("etcartypekey", type.GetTypeValue()));
	}

	// K08, S35: the owner's four tabs for car 2; an unfinished service row is checked, then opened in its state
	@Test
	public void showsTheOwnersRecordsByTab() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		CarServiceMainActivity a = open("2", UserTypeEnum.User);
		View pager = a.findViewById(R.id.pager);
		assertTrue(Screens.shows(pager, "2026-12-16 09:00:00"));
		assertTrue(Screens.shows(pager, "2026-12-02 10:00:00"));
		assertTrue(Screens.shows(pager, "大保养"));
		assertFalse(Screens.shows(pager, "更换前保险杠"));
		assertEquals(View.GONE, a.findViewById(R.id.relationLayout_logo).getVisibility());

		View row = Screens.find(pager, "2026-12-15 14:00:00");
		while (row.getTag(R.id.OBJ) == null) row = (View) row.getParent();
		assertTrue(Screens.shows(row, "服务中"));
		row.performClick();
		// The row click runs a check before the detail screen starts, so the looper is drained
		// first; read too early, getNextStartedActivity would return null.
		Host.idle();
		Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(CarNewServerDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("etcarserveridkey"));
		assertEquals("0", detail.getStringExtra("isservice"));
	}

	// K08: the merchant sees the car header and its shop's records; a car without records shows the empty views
	@Test
	public void showsTheMerchantsHeaderAndEmptyTabs() {
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		CarServiceMainActivity a = open("1", UserTypeEnum.Company);
		assertEquals("粤D12345", Screens.text(a, R.id.tv_car_num));
		View pager = a.findViewById(R.id.pager);
		assertTrue(Screens.shows(pager, "小保养"));
		assertTrue(Screens.shows(pager, "交强险+商业险"));

		// Car 3 has no records for the merchant, so all four pager children show layout_empty; the
		// child count keeps the loop from passing with fewer tabs.
		ViewGroup tabs = (ViewGroup) open("3", UserTypeEnum.Company).findViewById(R.id.pager);
		assertEquals(4, tabs.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(View.VISIBLE, tabs.getChildAt(i).findViewById(R.id.layout_empty).getVisibility());
		}
	}

	// S35: a pushed service order (type 50) is checked first and opened in its state; an unknown one is reported
	@Test
	public void opensAPushedServiceOrderInItsState() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		Activity host = open("1", UserTypeEnum.User);
		PushLogInfo push = new PushLogInfo();
		push.setPtype(50);
		push.setIsRead(1);
		push.setPushid(4);
		IntentUtil.JumpByPush(host, push, host.getWindow().getDecorView());
		Host.idle();
		Intent detail = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals("4", detail.getStringExtra("etcarserveridkey"));
		assertEquals("2", detail.getStringExtra("isservice"));

		// The same push with an unknown id fails the lookup and shows a toast; since the earlier
		// intent was already taken off the queue, null here proves nothing new started.
		push.setPushid(99);
		IntentUtil.JumpByPush(host, push, host.getWindow().getDecorView());
		Host.idle();
		assertEquals("服务记录不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Shadows.shadowOf(host).getNextStartedActivity());
	}
}
