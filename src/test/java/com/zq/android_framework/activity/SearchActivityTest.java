/*
 * Drives the news search screen. The search helper types a key, presses enter and waits for the
 * request; the test then checks the key rules, the paging and the opened article. The selIndex
 * extra picks the section the screen starts on, and with 2 it shows 资讯. Nine rows of type 2, each
 * with the key in its title, give the search more than one page of results.
 */
package com.zq.android_framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;
import stubs.webservice.StubServer;

/** S18: the keyword search of the news, started by its intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class SearchActivityTest {
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		server.reset();
	}

	static void search(SearchActivity screen, String key) {
		EditText box = (EditText) screen.findViewById(R.id.layout_et_search);
		box.setText(key);
		// Enter is sent as a down event and then an up event, the pair a keyboard delivers.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Host.idleFor(250);
	}

	// S18: empty and too long keys are refused; ten results a page, the next on pulling up, a row opens its article
	@Test
	public void keyedResultsPageByTenAndARowOpensItsArticle() {
		List<Map<String, Object>> news = server.table("news");
		for (int i = 1; i <= 9; i++) {
			news.add(Services.obj("id", String.valueOf(100 + i), "typeid", "2", "firmid", "11", "companytype", "0", "title", "汕头快讯" + i,
					"img", "", "content", "正文", "createtime", "2026-11-0" + i + " 08:00:00", "supportcount", "0", "reviewcount", "0"));
		}
		SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("selIndex", 2)).setup().get();
		assertTrue(Views.shows(screen, "资讯"));
		// An empty key is refused with a toast.
		search(screen, "");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		// This key is 31 characters long, fifteen 汕头 plus one 汕, which is one past the limit of 30
		// the toast names.
		search(screen, "汕头汕头汕头汕头汕头汕头汕头汕头汕头汕头汕头汕头汕头汕头汕头汕");
		assertEquals("搜索关键字不能超过30个字符", ShadowToast.getTextOfLatestToast());

		search(screen, "汕头");
		assertTrue(Views.shows(screen, "汕头港口新航线开通"));
		// 汕头快讯7 lies beyond the first page of ten, so it shows only after the pull.
		assertFalse(Views.shows(screen, "汕头快讯7"));
		HotListActivityTest.pullUp(screen.findViewById(R.id.layout_pull_refresh_view));
		assertTrue(Views.shows(screen, "汕头快讯7"));
		((View) Views.find(screen, "汕头港口新航线开通").getParent()).performClick();
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		// The tapped row's id is passed on as a string extra.
		assertEquals("1", detail.getStringExtra("id"));

		search(screen, "没有这个词");
		// A key with no matches shows the empty view.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
	}
}
