/*
 * Checks the plate entry screen: picking a province prefix and an end word, sending the typed
 * number to the server, and returning the parts to the caller as result extras. Tests open it as a
 * new car's plate row does, type a number and press done, then read the result intent, a toast or
 * the server's request log. calls() counts logged requests per server method, which shows whether
 * the prefix list is fetched again or served from what an earlier visit loaded.
 */
package com.zq.android_framework.activity.car.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class CarAddNumActivityTest {

	/**
	 * Each test starts from reset server data with the merchant signed in.
	 */
	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/** Opened from a new car's plate row, as IntentUtil.ShowCarAddNumber does for CarAddActivity. */
	private CarAddNumActivity open() {
		// The three extras match what a new car's plate row sends, with no plate parts filled in.
		Intent intent = new Intent(RuntimeEnvironment.application, CarAddNumActivity.class);
		intent.putExtra("carCode", "");
		intent.putExtra("firstId", "");
		intent.putExtra("lastId", "");
		return Screens.open(CarAddNumActivity.class, intent);
	}

	/**
	 * Types the number, presses done and calls Host.idle(), so the server's answer is in before
	 * the caller checks the result or a toast.
	 */
	private void done(CarAddNumActivity a, String number) {
		((EditText) a.findViewById(R.id.et_area)).setText(number);
		a.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
	}

	/**
	 * Matches "/method " with its trailing space, so GetCarArea is not also counted for a longer
	 * method name that starts with it.
	 */
	private int calls(String method) {
		int n = 0;
		for (String r : Host.server().requests) {
			if (r.contains("/" + method + " ")) n++;
		}
		return n;
	}

	// K04: prefix 京, typed number, end word 学; the server accepts it and the parts go back to the car
	@Test
	public void returnsACheckedPlate() {
		CarAddNumActivity a = open();
		// Tapping the area text opens the prefix overlay, whose two grids are picked from below.
		a.findViewById(R.id.tv_area).performClick();
		Screens.pick((GridView) a.findViewById(R.id.gridview_first_word), "京");
		Screens.pick((GridView) a.findViewById(R.id.gridview_end_word), "学");
		done(a, "A12345");

		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		Bundle plate = Shadows.shadowOf(a).getResultIntent().getExtras();
		assertEquals("A12345", plate.getString("number"));
		assertEquals("京", plate.getString("Province"));
		// AreaId and LastAreaId are the ids of the picked prefix and end word; the number itself
		// comes back as typed.
		assertEquals("2", plate.getString("AreaId"));
		assertEquals("101", plate.getString("LastAreaId"));
		assertEquals("学", plate.getString("LastAreaName"));
		// The request sent last carries the number joined directly to the end word's id: A12345
		// followed by 101 gives A12345101.
		assertTrue(Host.server().requests.get(Host.server().requests.size() - 1).contains("carCode=A12345101"));
	}

	// K04: a plate already bound and a malformed number are refused; the next visit reads the cached prefixes
	@Test
	public void refusesTakenOrMalformedPlates() {
		CarAddNumActivity a = open();
		// D12345 is the plate of a seeded car, so the server refuses it with the already-bound
		// toast.
		done(a, "D12345");
		assertEquals("该车牌号已被绑定", ShadowToast.getTextOfLatestToast());
		// The hyphen fails the format check with a different toast, and the screen stays open
		// after both refusals.
		done(a, "D-1");
		assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		// Counted before the second open; an equal count afterwards shows no new prefix request
		// was sent, while the grid still lists 7 prefixes.
		int areaCalls = calls("GetCarArea");
		CarAddNumActivity again = open();
		assertEquals(areaCalls, calls("GetCarArea"));
		assertEquals(7, ((GridView) again.findViewById(R.id.gridview_first_word)).getAdapter().getCount());
	}

	// K04: Back while the prefix overlay shows closes only the overlay
	@Test
	public void backClosesOnlyThePrefixOverlay() {
		CarAddNumActivity a = open();
		a.findViewById(R.id.tv_area).performClick();
		// Back is sent as a down then up pair, as a device key press would be.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, a.findViewById(R.id.layout_first_word).getVisibility());
		assertFalse(a.isFinishing());
	}
}
