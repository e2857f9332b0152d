/*
 * Tests of the region picker, which lists provinces, cities or districts as rows under a header of
 * the choices made so far. One test opens it from an existing address string, steps back through
 * the headers, picks a full path and checks the result string. The other opens it from a
 * new-address form and checks that backing out also finishes that form.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.goodshantou.Host;

/** Picking province, city and district from the bundled region database (U15). */
@RunWith(RobolectricTestRunner.class)
public class AddressPCDActivityTest {

	@Before
	public void signIn() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
	}

	/** Taps the row (or header) under the given view that shows this text. */
	static void tap(View in, String text) {
		// A missing text fails with every text under the view, which shows what was on screen
		// instead.
		View v = Views.find(in, text);
		if (v == null) throw new AssertionError("not shown: " + text + " in " + Views.texts(in));
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
	}

	static String list(Activity a) {
		// Views.texts ends each text with '|', so the expected strings below carry a trailing one.
		return Views.texts(a.findViewById(R.id.layout_content));
	}

	// U15: editing an address (AddressUpdateActivity's addrInfo) starts at its city; the headers step back
	@Test
	public void editingStartsAtTheCityAndTheHeadersStepBack() {
		// addrInfo holds code:name pairs for the province and city, so the picker starts at that
		// city's districts.
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddressPCDActivity.class).putExtra("addrInfo", "350000:福建省:350200:厦门市");
		AddressPCDActivity pcd = Robolectric.buildActivity(AddressPCDActivity.class, edit).setup().get();
		assertEquals("福建省|厦门市|", Views.texts(pcd.findViewById(R.id.layout_content_top)));
		assertEquals("思明区|湖里区|", list(pcd));
		tap(pcd.findViewById(R.id.layout_content_top), "福建省");
		// Tapping the province header steps back to the province list.
		assertEquals("广东省|福建省|北京市|", list(pcd));
		tap(pcd.findViewById(R.id.layout_content), "北京市");
		// This province has a single city of the same name, so the name is tapped twice: first as
		// the province, then as the city.
		assertEquals("北京市|", list(pcd));
		tap(pcd.findViewById(R.id.layout_content), "北京市");
		tap(pcd.findViewById(R.id.layout_content), "朝阳区");
		// A completed pick finishes with result code 0, while backing out below gives 1.
		assertEquals(0, Shadows.shadowOf(pcd).getResultCode());
		// The result holds a code:name pair for province, city and district, each part followed by
		// ':'.
		assertEquals("110000:北京市:110100:北京市:110105:朝阳区:", Shadows.shadowOf(pcd).getResultIntent().getStringExtra("addressInfo"));
		assertTrue(pcd.isFinishing());
	}

	// U15: backing out of the picker a new address opened closes the empty form too
	@Test
	public void backingOutOfANewAddressClosesItsForm() {
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class).putExtra("isAdd", true)).setup().get();
		// The add form opens the picker as soon as it starts; its recorded intent builds the
		// picker here.
		Intent open = Shadows.shadowOf(add).getNextStartedActivity();
		AddressPCDActivity pcd = Robolectric.buildActivity(AddressPCDActivity.class, open).setup().get();
		tap(pcd.findViewById(R.id.layout_content), "广东省");
		pcd.findViewById(R.id.layout_btn_back).performClick();
		assertEquals(1, Shadows.shadowOf(pcd).getResultCode());
		// The picker's result is handed back to the form, which finishes on the back-out code.
		Shadows.shadowOf(add).receiveResult(open, Shadows.shadowOf(pcd).getResultCode(), Shadows.shadowOf(pcd).getResultIntent());
		assertTrue(add.isFinishing());
	}
}
