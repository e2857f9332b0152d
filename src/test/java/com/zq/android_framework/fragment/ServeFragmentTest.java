/*
 * Checks the service tab of the app shell under Robolectric. Once the tab is selected, it looks
 * for the seeded banner, news, radio and notice texts, then clicks each section header, the radio
 * and one notice row. Each click is read back at once through Views.next(), and that intent's
 * target class and extras are compared, so the checks follow click order.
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
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.goodshantou.Host;

/** The 服务 tab: banner, service news, the radio and 便民信息. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ServeFragmentTest {

	@Before
	public void seed() {
		// Runs before each test so the texts and ids asserted below come from the server's reset
		// data.
		Host.server().reset();
	}

	// H10: the sections; 更多 opens the lists, the radio its player page, a row its article
	@Test
	public void serveTabShowsItsSectionsAndOpensThem() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		// rbFeatureSpot selects the service tab; the half-second idle gives its sections time to
		// fill before the texts are read.
		shell.findViewById(R.id.rbFeatureSpot).performClick();
		Host.idleFor(500);
		String shown = Views.texts(shell);
		assertTrue(shown, shown.contains("服务广告1"));
		assertTrue(shown, shown.contains("社保卡办理指南") && shown.contains("出入境证件办理"));
		assertTrue(shown, shown.contains("电台"));
		assertTrue(shown, shown.contains("停水通知") && shown.contains("医院挂号指南"));

		((View) Views.find(shell, "查看更多").getParent()).performClick();
		Intent serve = Views.next();
		assertEquals(NewsListActivity.class.getName(), serve.getComponent().getClassName());
		// The news list is asked for category 4; a missing extra would read as 0 and fail here.
		assertEquals(4, serve.getIntExtra("sttypeidkey2014", 0));
		((View) Views.find(shell, "便民信息").getParent()).performClick();
		Intent bianmin = Views.next();
		assertEquals(9, bianmin.getIntExtra("sttypeidkey2014", 0));
		assertEquals("便民信息", bianmin.getStringExtra("sttypenamekey2014"));

		((View) Views.find(shell, "电台").getParent()).performClick();
		Intent radio = Views.next();
		assertEquals(WebViewActivity.class.getName(), radio.getComponent().getClassName());
		assertEquals("http://player.example/components/player/mplayer.htm", radio.getStringExtra("stloadurl2014"));

		((View) Views.find(shell, "燃气维修电话").getParent()).performClick();
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		// The notice row passes its id and its category as strings, unlike the int type extra the
		// list screens get; its category 9 is the one the 便民信息 list uses.
		assertEquals("26", detail.getStringExtra("id"));
		assertEquals("9", detail.getStringExtra("typeid"));
	}
}
