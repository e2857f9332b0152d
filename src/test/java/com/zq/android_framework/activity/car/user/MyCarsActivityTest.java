package com.zq.android_framework.activity.car.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.android_framework.activity.car.server.CarServiceMainActivity;
import com.zq.android_framework.model.car.user.CarInfo;
import com.zq.android_framework.push.PushSqlite;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class MyCarsActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
		// the push log the shell opens at start
		PushSqlite.close();
		PushSqlite.openDatabase(RuntimeEnvironment.application);
	}

	/** Opens the drop-down unless it is open, scrolls to the row that shows plate and returns it. */
	static View row(MyCarsActivity a, String plate) {
		if (!a.findViewById(R.id.layout_listview).isShown()) a.findViewById(R.id.layout_btn_down).performClick();
		ListView list = (ListView) a.findViewById(R.id.layout_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (plate.equals(((CarInfo) list.getAdapter().getItem(i)).getCarcode())) list.setSelection(i);
		}
		// a frame, so that the list lays out its rows
		Host.idleFor(250);
		View v = Screens.find(list, plate);
		while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
		return v;
	}

	// K13: owned and followed cars; the first is shown with its countdowns; another is picked; its records open
	@Test
	public void showsMyCarsAndSwitches() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		MyCarsActivity a = Screens.open(MyCarsActivity.class, new Intent());
		assertEquals(4, ((ListView) a.findViewById(R.id.layout_listview)).getAdapter().getCount());
		assertEquals("粤D12345", Screens.text(a, R.id.layout_tv_carmodel));
		assertEquals("陈小明", Screens.text(a, R.id.layout_tv_carmaster));
		assertEquals("2026-06-18", Screens.text(a, R.id.layout_tv_upkeeptime));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_tv_downmottime).getVisibility());
		assertFalse(Screens.text(a, R.id.layout_tv_downmottime).isEmpty());

		row(a, "粤DB6688").findViewById(R.id.layout_img).performClick();
		assertEquals("粤DB6688", Screens.text(a, R.id.layout_tv_carmodel));
		assertEquals("2026-12-02", Screens.text(a, R.id.layout_tv_upkeeptime));
		a.findViewById(R.id.layout_btn_service).performClick();
		Intent records = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(CarServiceMainActivity.class.getName(), records.getComponent().getClassName());
		assertEquals("2", records.getStringExtra("etcaridkey2014"));
	}

	// K13: a followed car is unfollowed after confirming; an owned one opens its info
	@Test
	public void unfollowsAndOpensInfo() {
		Host.signIn(RuntimeEnvironment.application, "WS10001");
		MyCarsActivity a = Screens.open(MyCarsActivity.class, new Intent());
		row(a, "粤D00000").findViewById(R.id.item_btn_ok).performClick();
		Screens.click(ShadowDialog.getLatestDialog(), "确定");
		assertTrue(Host.server().table("carattentions").isEmpty());
		assertEquals(3, ((ListView) a.findViewById(R.id.layout_listview)).getAdapter().getCount());

		row(a, "粤D12345").findViewById(R.id.item_btn_ok).performClick();
		assertEquals("粤D12345", Screens.text(Screens.next(a, CarInfoActivity.class), R.id.layout_tv_carno));
	}

	// K13: a user without cars is sent to follow one
	@Test
	public void sendsAUserWithoutCarsToFollowOne() {
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		MyCarsActivity a = Screens.open(MyCarsActivity.class, new Intent());
		Intent follow = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(AttentionCarActivity.class.getName(), follow.getComponent().getClassName());
		assertTrue(follow.getBooleanExtra("isClose", false));
	}
}
