package com.zenleren.woshare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zenleren.woshare.R;

/** S40: the WoShare tip asking to log in or register; its buttons reach the handlers a screen overrides. */
@RunWith(RobolectricTestRunner.class)
public class GSTipDialogTest {

	/** A tip as a screen would use it, recording the handler each button reached. */
	public static class Tip extends GSTipDialog {
		String clicked = "";

		@Override
		public void onClickRegister() {
			clicked += "register ";
		}

		@Override
		public void onClickLogin() {
			clicked += "login ";
		}

		@Override
		public void onClickClose() {
			clicked += "close";
			finish();
		}
	}

	// S40: the plain tip does nothing on a tap; each button reaches its own handler
	@Test
	public void eachButtonReachesItsHandler() {
		GSTipDialog plain = Robolectric.buildActivity(GSTipDialog.class).setup().get();
		plain.findViewById(R.id.btn_login).performClick();
		plain.findViewById(R.id.ibtn_close).performClick();
		assertFalse(plain.isFinishing());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		Tip tip = Robolectric.buildActivity(Tip.class).setup().get();
		tip.findViewById(R.id.btn_register).performClick();
		tip.findViewById(R.id.btn_login).performClick();
		tip.findViewById(R.id.ibtn_close).performClick();
		assertEquals("register login close", tip.clicked);
	}
}
