/*
 * Checks the shell's home page against the reset stub server: which sections appear at start and
 * which appear only after the grid is scrolled to its end. It also covers the hotline tap, a
 * section's 更多, a banner touch that records a visit row on the server, and a news row tap.
 * Views.texts joins on-screen texts with "|" in layout order, so contains checks with "|" also fix
 * the order of header, 更多 and first row.
 */
package com.zq.android_framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.goodshantou.Host;

import stubs.webservice.StubServer;

/** The Shantou home page, its banner and its news rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HomeFragmentTest {
	/**
	 * Kept so that tests can read tables such as visits after the app writes to them.
	 */
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		server.reset();
	}

	static HomeFragment fragment(STMainActivity shell) {
		// Finds the home fragment by its class's simple name, which is the tag the shell's
		// fragment manager holds it under.
		return (HomeFragment) shell.fMgr.findFragmentByTag(HomeFragment.class.getSimpleName());
	}

	// H01: the first sections, then the rest on scrolling to the end; the hotline dials; a section's 更多 opens its tab
	@Test
	public void sectionsLoadThenTheRestOnScrollingAndMoreOpensTheTab() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		String shown = Views.texts(shell);
		assertTrue(shown, shown.contains("资讯|更多|汕头港口新航线开通") && shown.contains("小公园街区夜市开放") && shown.contains("市区新增公交线路"));
		assertTrue(shown, shown.contains("南澳岛一日游攻略") && shown.contains("中山公园赏花指南") && shown.contains("南澳青澳湾"));
		assertTrue(shown, shown.contains("文化|更多|潮剧进校园"));
		// The 服务 section is not loaded until scrolling, so its first row must be absent here.
		assertFalse(shown.contains("社保卡办理指南"));

		// Reaching the end of the grid triggers the load of the remaining sections.
		Views.scrollToEnd(fragment(shell).gridView);
		Host.idleFor(500);
		shown = Views.texts(shell);
		assertTrue(shown, shown.contains("服务|更多|社保卡办理指南") && shown.contains("停水通知"));
		assertTrue(shown, shown.contains("汕货|更多") && shown.contains("潮汕牛肉丸") && shown.contains("蓝牙耳机"));
		// Tapping the hotline text starts a dial Intent, which carries the number as a tel: URI
		// and places no call.
		Views.find(shell, "客服电话：0000-00000000").performClick();
		Intent dial = Views.next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0000-00000000", dial.getDataString());

		((View) Views.find(shell, "资讯").getParent()).findViewById(R.id.layout_tv_more).performClick();
		Host.idle();
		// The title bar now names the 资讯 tab, which shows that 更多 switched tabs.
		assertEquals("资讯", ((TextView) shell.findViewById(R.id.layout_tv_title)).getText().toString());
	}

	// H02: lifting a finger on the banner opens the ad's page and counts the visit as type 8
	@Test
	public void bannerTapOpensTheAdAndCountsTheVisit() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		View image = shell.findViewById(R.id.viewflow).findViewById(R.id.imgView);
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point 50 ms apart make one tap, and the lift is what opens
		// the ad.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Host.idle();
		assertTrue(Views.next() != null);
		List<Map<String, Object>> visits = server.table("visits");
		// The newest visit is the last row; type, objid and userid are compared as Objects, so the
		// stored values must be Integers equal to the boxed 8, 1 and 0.
		Map<String, Object> visit = visits.get(visits.size() - 1);
		assertEquals(8, visit.get("type"));
		assertEquals(1, visit.get("objid"));
		assertEquals(0, visit.get("userid"));
	}

	// H03: a news row opens the article with its id and type as strings
	@Test
	public void newsRowOpensTheArticle() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		((View) Views.find(shell, "小公园街区夜市开放").getParent()).performClick();
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("typeid"));
	}
}
