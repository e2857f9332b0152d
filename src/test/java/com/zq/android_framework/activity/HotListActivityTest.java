/*
 * Exercises the hot news list against the stub server that seed resets: its paging, its pull-up
 * load of the next page, its category filter and its empty view. pullUp and chooseType are shared
 * with the other list tests. chooseType plays the whole round trip to TypeActivity, so the list
 * receives the same result code and intent a real pick returns. The test depends on order: the
 * nine added rows are paged through before the category changes.
 */
package com.zq.android_framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;
import stubs.webservice.StubServer;

/** S17: 热点, the paged hot news list with its category filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HotListActivityTest {
	/**
	 * Assigned in seed after the reset, so each test can add rows to its tables.
	 */
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		server.reset();
	}

	/** The user drags the list up past its end and lets go. */
	static void pullUp(View pull) {
		long t = SystemClock.uptimeMillis();
		// Every touch of the gesture uses the view's centre as its x position.
		float x = pull.getWidth() / 2f, y = pull.getHeight() / 2f;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The drag is split into two moves and ends 400 pixels above where it started; the release
		// lands on that same point.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 30, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 400, 0));
		// Gives the load started by the release time to fetch and bind the next page.
		Host.idleFor(750);
	}

	/** Taps 分类, picks the named category in TypeActivity and hands its answer back to the list. */
	static void chooseType(Activity list, String name) {
		list.findViewById(R.id.layout_type).performClick();
		// The intent the list used to start the picker serves twice: as the picker's start intent,
		// and as the key receiveResult matches against.
		Intent pick = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
		TypeActivity types = Robolectric.buildActivity(TypeActivity.class, pick).setup().get();
		Host.idleFor(250);
		((View) Views.find(types, name).getParent()).performClick();
		// Checks that the tap finished the picker before its result is read.
		assertTrue(types.isFinishing());
		// Delivers the picker's result code and data to the list, as the system would once the
		// picker finished.
		Shadows.shadowOf(list).receiveResult(pick, Shadows.shadowOf(types).getResultCode(), Shadows.shadowOf(types).getResultIntent());
		// Lets the list's reload for the new category finish.
		Host.idle();
	}

	// S17: ten hot news a page, the next page on pulling up, a category narrows the list, a row opens its article
	@Test
	public void pagesOfTenThenACategoryNarrowsTheList() {
		// The nine rows are added on top of whatever news the reset server already holds.
		List<Map<String, Object>> news = server.table("news");
		for (int i = 1; i <= 9; i++) {
			news.add(Services.obj("id", String.valueOf(100 + i), "typeid", "1", "firmid", "11", "companytype", "0", "title", "热点第" + i + "条",
					"img", "", "content", "正文", "createtime", "2026-11-0" + i + " 08:00:00", "supportcount", "0", "reviewcount", "0"));
		}
		HotListActivity screen = Robolectric.buildActivity(HotListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HotListActivity.class)).setup().get();
		Host.idleFor(250);
		// Only the first page of ten is bound at first, so item 8 is not shown yet.
		assertTrue(Views.shows(screen, "热点第7条"));
		assertFalse(Views.shows(screen, "热点第8条"));
		pullUp(screen.findViewById(R.id.layout_pull_refresh_view));
		// Item 9 arrives with the second page, after the pull.
		assertTrue(Views.shows(screen, "热点第9条"));

		// Choosing a category reloads the rows and sets its name in tv_type.
		chooseType(screen, "时政热点");
		assertEquals("时政热点", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
		assertTrue(Views.shows(screen, "市政府召开常务会议"));
		assertFalse(Views.shows(screen, "汕头港口新航线开通"));
		((View) Views.find(screen, "市政府召开常务会议").getParent()).performClick();
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries both the row's id and its type id as string extras.
		assertEquals("28", detail.getStringExtra("id"));
		assertEquals("10", detail.getStringExtra("typeid"));

		chooseType(screen, "民生热点");
		// A category with no items shows the empty view and its message instead of rows.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
		assertTrue(Views.shows(screen, "未找到热点！"));
	}
}
