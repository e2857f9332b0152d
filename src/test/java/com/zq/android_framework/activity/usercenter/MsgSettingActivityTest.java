/*
 * Tests the push-message settings screen. Each switch shows the user's stored choice, and changes
 * go both to the server's user row and to PushState on the phone. Some changes ask for
 * confirmation first. The setup turns push2 and push4 off in the first user row, and on() reads
 * one switch. A second test shows that, with the server unreachable, the switches come from
 * PushState.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zq.android_framework.R;
import com.zq.goodshantou.Host;
import com.zq.push.service.ZQPush;
import com.zq.push.utils.PushState;

@RunWith(RobolectricTestRunner.class)
public class MsgSettingActivityTest {

	/**
	 * The same map the server serves, so writes made through the screen show up here.
	 */
	Map<String, Object> user;

	@Before
	public void switchedOff() {
		Host.server().reset();
		user = Host.server().table("users").get(0);
		// With push2 and push4 at 0, the service and sound switches open off while the other four
		// open on.
		user.put("push2", 0);
		user.put("push4", 0);
	}

	static boolean on(MsgSettingActivity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	// U24
	@Test
	public void switchesShowAndStoreTheUsersChoice() {
		SettingActivity settings = SettingActivityTest.open(UserCenterActivityTest.open("WS10001"));
		settings.findViewById(R.id.layout_sysmsg).performClick();
		MsgSettingActivity push = UserCenterActivityTest.next(settings, MsgSettingActivity.class);
		assertTrue(on(push, R.id.switchbutton_newmsg));
		assertTrue(on(push, R.id.switchbutton_shop));
		assertFalse(on(push, R.id.switchbutton_service));
		assertTrue(on(push, R.id.switchbutton_sysmsg));
		assertFalse(on(push, R.id.switchbutton_sound));
		assertTrue(on(push, R.id.switchbutton_vibration));

		// Turning the shop switch off asks for confirmation; turning service on does not, so no
		// dialog is tapped for it.
		push.findViewById(R.id.switchbutton_shop).performClick();
		CollectActivityTest.tapDialog("确定");
		Host.idle();
		push.findViewById(R.id.switchbutton_service).performClick();
		Host.idle();
		// Shop is stored as push1 and service as push2, on the server and in PushState alike.
		assertEquals(0, user.get("push1"));
		assertEquals(1, user.get("push2"));
		assertFalse(PushState.getState(push, "shop", true));
		assertTrue(PushState.getState(push, "service", false));

		// turning new messages off, then cancelling: the switch stays on and nothing is sent
		push.findViewById(R.id.switchbutton_newmsg).performClick();
		CollectActivityTest.tapDialog("取消");
		Host.idle();
		assertTrue(on(push, R.id.switchbutton_newmsg));
		// Cancelling sends nothing, so push99 is never written.
		assertNull(user.get("push99"));

		push.findViewById(R.id.switchbutton_newmsg).performClick();
		CollectActivityTest.tapDialog("确定");
		Host.idle();
		// Once confirmed, push99 becomes 0 and layout_show is hidden.
		assertEquals(0, user.get("push99"));
		assertEquals(View.GONE, push.findViewById(R.id.layout_show).getVisibility());
	}

	// U24 (issue 8): offline, each switch shows the state stored on the phone for its own type (PushState.getSettingState's order)
	@Test
	public void offlineTheStoredSwitchesShowInTheirPlaces() {
		Context app = RuntimeEnvironment.getApplication();
		Host.signIn(app, "WS10001");
		// Types 1, 3 and 5 are stored as off; the second, fourth and sixth switches must read off,
		// while the rest keep their default of on.
		PushState.writeState(app, ZQPush.typeToName(1), false);
		PushState.writeState(app, ZQPush.typeToName(3), false);
		PushState.writeState(app, ZQPush.typeToName(5), false);
		// Set before the screen is built, so its load takes the offline path this test is named
		// for.
		System.setProperty("http.proxyPort", "1");
		try {
			MsgSettingActivity push = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
			Host.idle();
			assertTrue(on(push, R.id.switchbutton_newmsg));
			assertFalse(on(push, R.id.switchbutton_shop));
			assertTrue(on(push, R.id.switchbutton_service));
			assertFalse(on(push, R.id.switchbutton_sysmsg));
			assertTrue(on(push, R.id.switchbutton_sound));
			assertFalse(on(push, R.id.switchbutton_vibration));
		} finally {
			Host.server();
		}
	}
}
