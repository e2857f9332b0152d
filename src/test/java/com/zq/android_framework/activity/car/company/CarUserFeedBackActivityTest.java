/*
 * Checks the follow-up note screen a merchant opens for a rated service: saving a note writes the
 * review row's visit field and closes the screen, a reopened screen shows the saved note, and a
 * note of spaces only is refused with the stored note left as it was.
 */
package com.zq.android_framework.activity.car.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class CarUserFeedBackActivityTest {

	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/** Opened from a rated service's "回访" row, as CarNewServerDetailActivity does. */
	private CarUserFeedBackActivity open(String reviewId) {
		// The review id goes in under crid as a string.
		return Screens.open(CarUserFeedBackActivity.class, new Intent().putExtra("crid", reviewId));
	}

	// K12: the merchant writes the follow-up note of review 1; a saved note comes back for editing
	@Test
	public void savesTheFollowUpNote() {
		CarUserFeedBackActivity a = open("1");
		((EditText) a.findViewById(R.id.layout_et_content)).setText("已电话回访，客户满意");
		a.findViewById(R.id.layout_btn_ok).performClick();
		Host.idle();
		assertEquals("回访内容已保存", ShadowToast.getTextOfLatestToast());
		// A successful save both toasts and finishes the screen.
		assertTrue(a.isFinishing());
		assertEquals("已电话回访，客户满意", Screens.row(Host.server().table("carreviews"), "id", "1").get("visit"));

		// A fresh screen for the same review loads the note just saved into the box.
		assertEquals("已电话回访，客户满意", Screens.text(open("1"), R.id.layout_et_content));
	}

	// K12: an empty note is not sent
	@Test
	public void needsANote() {
		CarUserFeedBackActivity a = open("2");
		// Review 2 already holds a note in the seed, which is loaded into the box on open.
		assertEquals("感谢您的评价，下次保养提前预约可享九折。", Screens.text(a, R.id.layout_et_content));
		((EditText) a.findViewById(R.id.layout_et_content)).setText("  ");
		a.findViewById(R.id.layout_btn_ok).performClick();
		Host.idle();
		assertEquals("请填写您的回访情况说明", ShadowToast.getTextOfLatestToast());
		// The seeded note is unchanged, so nothing was saved.
		assertEquals("感谢您的评价，下次保养提前预约可享九折。", Screens.row(Host.server().table("carreviews"), "id", "2").get("visit"));
	}
}
