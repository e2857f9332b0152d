/*
 * Drives the app shell to the 文化 tab against the reset stub server and checks that the banner and
 * each section show their seeded rows. It then clicks each section header and one 申遗之路 row,
 * reading back the Intent each click starts. Views.next hands over started intents one at a time,
 * so each click's intent is read before the next click.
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

/** The 文化 tab: banner, culture news, 文化大事 and 申遗之路. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CultureFragmentTest {

	@Before
	public void seed() {
		// Every test starts from the server's seed rows, which the asserted titles name.
		Host.server().reset();
	}

	// H09: the four sections; each 更多 opens its list; a 申遗之路 row opens its article
	@Test
	public void cultureTabShowsItsSectionsAndOpensTheirLists() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		// rbChanel is the bottom-bar button that brings up the culture tab here.
		shell.findViewById(R.id.rbChanel).performClick();
		// Half a second lets the tab's loads finish before its texts are read.
		Host.idleFor(500);
		String shown = Views.texts(shell);
		assertTrue(shown, shown.contains("文化广告1"));
		assertTrue(shown, shown.contains("潮剧进校园") && shown.contains("潮绣工艺展开幕"));
		assertTrue(shown, shown.contains("文化大事") && shown.contains("汕头经济特区建设回顾") && shown.contains("高铁站投入使用"));
		assertTrue(shown, shown.contains("申遗之路") && shown.contains("潮州木雕") && shown.contains("潮汕工夫茶"));

		((View) Views.find(shell, "查看更多").getParent()).performClick();
		Intent culture = Views.next();
		assertEquals(NewsListActivity.class.getName(), culture.getComponent().getClassName());
		// The culture list is asked for with type id 3, 文化大事 with 7 and 申遗之路 with 8; the default
		// of 0 would mean the extra is missing.
		assertEquals(3, culture.getIntExtra("sttypeidkey2014", 0));
		((View) Views.find(shell, "文化大事").getParent()).performClick();
		assertEquals(7, Views.next().getIntExtra("sttypeidkey2014", 0));
		((View) Views.find(shell, "申遗之路").getParent()).performClick();
		Intent shenyi = Views.next();
		assertEquals(8, shenyi.getIntExtra("sttypeidkey2014", 0));
		assertEquals("申遗之路", shenyi.getStringExtra("sttypenamekey2014"));

		((View) Views.find(shell, "嵌瓷技艺").getParent()).performClick();
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		// The article's id and type travel as strings, unlike the list's int type id.
		assertEquals("23", detail.getStringExtra("id"));
		assertEquals("8", detail.getStringExtra("typeid"));
	}
}
