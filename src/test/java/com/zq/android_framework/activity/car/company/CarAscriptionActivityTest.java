/*
 * Checks the region picker that begins the plate flow: its grid lists the seeded regions, a pick
 * opens the plate screen preset to that prefix, and the plate screen's result is passed on as the
 * picker's own result before it finishes. A plate already held by another car is refused on the
 * plate screen, then a free one is accepted.
 */
package com.zq.android_framework.activity.car.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
public class CarAscriptionActivityTest {

	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	// K19 (started by its intent; nothing in the app opens it): the region picked opens the plate screen with it; a plate another
	// car of the region holds is refused, a free one comes back as typed
	@Test
	public void picksTheRegionThenThePlate() {
		CarAscriptionActivity a = Screens.open(CarAscriptionActivity.class, new Intent());
		GridView grid = (GridView) a.findViewById(R.id.layout_gridview);
		// The seed yields 6 regions in this grid.
		assertEquals(6, grid.getAdapter().getCount());
		Screens.pick(grid, "粤");

		CarAddNumActivity plate = Screens.next(a, CarAddNumActivity.class);
		assertEquals("粤", Screens.text(plate, R.id.tv_area));
		EditText number = (EditText) plate.findViewById(R.id.et_area);
		number.setText("D12345");
		plate.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
		// The refused plate leaves the plate screen open, so a second number can be typed into the
		// same box.
		assertEquals("该车牌号已被绑定", ShadowToast.getTextOfLatestToast());
		assertFalse(plate.isFinishing());
		number.setText("B54321");
		plate.findViewById(R.id.layout_btn_more).performClick();
		Host.idle();
		// Handing the plate screen's result back is what lets the picker set its own result and
		// finish.
		Screens.returnTo(a, plate);

		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		Intent result = Shadows.shadowOf(a).getResultIntent();
		assertEquals("B54321", result.getStringExtra("number"));
		assertEquals("1", result.getStringExtra("AreaId"));
		// No end word is picked in this flow, so LastAreaId comes back empty.
		assertEquals("", result.getStringExtra("LastAreaId"));
		assertTrue(a.isFinishing());
	}
}
