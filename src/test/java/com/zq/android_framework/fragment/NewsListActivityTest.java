/*
 * Starts NewsListActivity directly with the type extras a tab's 更多 would send. It checks paging by
 * ten, loading the next page on scrolling, a row opening its article, and the empty view for a
 * type with no rows. open builds the activity through setup and then idles, so each test sees the
 * first page already loaded.
 */
package com.zq.android_framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.controls.pullrefreshview.PullToRefreshListView;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;
import stubs.webservice.StubServer;

/** The paged news list of one type, as the tabs' 更多 links open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class NewsListActivityTest {
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		server.reset();
	}

	/**
	 * typeId and typeName go under the same keys the tabs send; sttypekey2014 is given as an empty
	 * string.
	 */
	static NewsListActivity open(int typeId, String typeName) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class);
		intent.putExtra("sttypeidkey2014", typeId);
		intent.putExtra("sttypenamekey2014", typeName);
		intent.putExtra("sttypekey2014", "");
		NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
		Host.idle();
		return list;
	}

	// H05: ten a page, the next page on scrolling to the end, a row opens its article
	@Test
	public void pagesOfTenThenTheNextOnScrollingAndARowOpensItsArticle() {
		List<Map<String, Object>> news = server.table("news");
		for (int i = 1; i <= 9; i++) {
			// Rows 100+i with rising times make ids 101 to 109, all of type 1.
			news.add(Services.obj("id", String.valueOf(100 + i), "typeid", "1", "firmid", "11", "title", "资讯第" + i + "条",
					"img", "", "content", "<p>正文</p>", "createtime", "2026-11-0" + i + " 08:00:00", "supportcount", "0", "reviewcount", "0"));
		}
		NewsListActivity screen = open(1, "资讯");
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_listview)).getRefreshableView();
		assertTrue(Views.shows(screen, "资讯"));
		// The first page of ten ends at 第7, so 第8 must be absent until the next page loads.
		assertTrue(Views.shows(screen, "资讯第7条"));
		assertFalse(Views.shows(screen, "资讯第8条"));
		// Scrolling the inner ListView to its end asks for the next page, which brings in 第9.
		Views.scrollToEnd(list);
		Host.idle();
		assertTrue(Views.shows(screen, "资讯第9条"));

		((View) Views.find(screen, "小公园街区夜市开放").getParent()).performClick();
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));
		// The detail screen gets id and type as strings, even though the list was opened with an
		// int type id.
		assertEquals("1", detail.getStringExtra("typeid"));
	}

	// H05: a type without news shows the empty view
	@Test
	public void typeWithoutNewsShowsTheEmptyView() {
		// Removing every type-8 row makes the service return nothing for this type.
		server.table("news").removeIf(n -> "8".equals(n.get("typeid")));
		NewsListActivity screen = open(8, "申遗之路");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
		assertTrue(Views.shows(screen, "抱歉，没有找到相关的记录"));
		// 潮州木雕 is a seeded type-8 title, so its absence shows that no removed row is still listed.
		assertFalse(Views.shows(screen, "潮州木雕"));
	}
}
