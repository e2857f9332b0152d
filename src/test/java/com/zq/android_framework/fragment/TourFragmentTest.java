/*
 * Checks the tour tab: once selected, it shows the banner, the tour news, the hot-topic section
 * and the scenic-spot grid. The two 更多 headers and one grid item each launch the expected screen.
 * Intents are read with Views.next() right after each click, and their extras carry either the
 * list's category id and name or the article's id and type.
 */
package com.zq.android_framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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

/** The 旅游 tab: banner, tour news, 热点介绍 and the 特色景点 grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class TourFragmentTest {

	@Before
	public void seed() {
		// Resets the server before each test so the seeded texts and ids below hold.
		Host.server().reset();
	}

	// H07: the four sections; each 更多 opens its list; a scenic spot opens its article
	@Test
	public void tourTabShowsItsSectionsAndOpensTheirLists() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		shell.findViewById(R.id.rbHot).performClick();
		Host.idleFor(500);
		String shown = Views.texts(shell);
		assertTrue(shown, shown.contains("旅游广告1"));
		assertTrue(shown, shown.contains("南澳岛一日游攻略") && shown.contains("中山公园赏花指南"));
		assertTrue(shown, shown.contains("热点介绍") && shown.contains("龙湖古寨热度上升") && shown.contains("海滨长廊夜景"));
		// The string '特色景点|南澳青澳湾' checks that the first spot follows the grid title directly in
		// the joined text.
		assertTrue(shown, shown.contains("特色景点|南澳青澳湾") && shown.contains("中山公园"));

		((View) Views.find(shell, "查看更多").getParent()).performClick();
		Intent tour = Views.next();
		assertEquals(NewsListActivity.class.getName(), tour.getComponent().getClassName());
		assertEquals(2, tour.getIntExtra("sttypeidkey2014", 0));
		assertEquals("旅游", tour.getStringExtra("sttypenamekey2014"));

		((View) Views.find(shell, "热点介绍").getParent()).performClick();
		Intent hot = Views.next();
		// 热点介绍 asks for category 5 and passes its own title as the list name.
		assertEquals(5, hot.getIntExtra("sttypeidkey2014", 0));
		assertEquals("热点介绍", hot.getStringExtra("sttypenamekey2014"));

		Views.clickItem(shell, "礐石风景区");
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("17", detail.getStringExtra("id"));
		// A scenic spot opens as an article of category 6; the id and type travel as strings.
		assertEquals("6", detail.getStringExtra("typeid"));
	}
}
