/*
 * Opens the shell's 资讯 tab and checks the banner, the four department tiles and the latest news.
 * It then taps 查看更多, a department tile and a tile that leads to a web page, reading each started
 * Intent in turn from Views.next.
 */
package com.zq.android_framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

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
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.model.DepartInfo;
import com.zq.goodshantou.Host;

/** The 资讯 tab: banner, department tiles and the latest news. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NewsMainFragmentTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	// H04: banner, four department tiles and the latest news; 查看更多, a tile, a tile with a web page
	@Test
	@SuppressWarnings("unchecked")
	public void newsTabShowsTilesAndNewsAndOpensTheirScreens() throws Exception {
		STMainActivity shell = (STMainActivity) Views.startApp();
		// rbIndex is the bottom-bar button that brings up this tab.
		shell.findViewById(R.id.rbIndex).performClick();
		Host.idleFor(500);
		String shown = Views.texts(shell);
		// Joined by "|", the check fixes both the banner text and the order of the four tiles.
		assertTrue(shown, shown.contains("资讯广告1|华侨试验区|产业园区|政府机构|各区县|"));
		assertTrue(shown, shown.contains("汕头港口新航线开通") && shown.contains("市区新增公交线路"));

		((View) Views.find(shell, "查看更多").getParent()).performClick();
		Intent list = Views.next();
		assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("sttypeidkey2014", 0));
		assertEquals("资讯", list.getStringExtra("sttypenamekey2014"));

		Views.clickItem(shell, "政府机构");
		Intent tabs = Views.next();
		assertEquals(NewsTabActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals(3, tabs.getIntExtra("id", 0));
		assertEquals("政府机构", tabs.getStringExtra("sttitlekey2014"));
		// The tile passes its departments as a serializable list, and element 1 holds the second
		// department's name.
		assertEquals("市文广旅体局", ((List<DepartInfo>) tabs.getSerializableExtra("list")).get(1).getTruename());

		Views.clickItem(shell, "各区县");
		Intent web = Views.next();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The web tile's address is looked for in the string form of its extras, so the check does
		// not depend on the extra's key.
		assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("http://www.portal.example/m/quxian"));
	}
}
