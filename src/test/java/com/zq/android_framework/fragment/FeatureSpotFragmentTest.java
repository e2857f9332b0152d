package com.zq.android_framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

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
import com.zq.controls.pullrefreshview.PullToRefreshGridView;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;
import stubs.webservice.StubServer;

/** 特色景点: the scenic spots grid that the 旅游 tab's 查看更多 opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class FeatureSpotFragmentTest {
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		server.reset();
	}

	/** Nine more spots than the seed, so that they fill two pages, and the shell on the spots' page. */
	STMainActivity openSpots() throws Exception {
		List<Map<String, Object>> news = server.table("news");
		for (int i = 1; i <= 9; i++) {
			news.add(Services.obj("id", String.valueOf(200 + i), "typeid", "6", "firmid", "12", "title", "景点" + i,
					"img", "", "content", "景点介绍", "createtime", "2026-10-0" + i + " 08:00:00", "supportcount", "0", "reviewcount", "0"));
		}
		STMainActivity shell = (STMainActivity) Views.startApp();
		shell.findViewById(R.id.rbHot).performClick();
		Host.idleFor(500);
		View jingdian = (View) Views.find(shell, "特色景点").getParent();
		jingdian.findViewById(R.id.moreLayout_product).performClick();
		Host.idle();
		return shell;
	}

	// H08: opened from the 旅游 tab over the shell's bars, ten spots a page, an article, then back to the tab
	@Test
	public void scenicSpotsPageByTenAndBackReturnsToTheTourTab() throws Exception {
		STMainActivity shell = openSpots();
		assertTrue(shell.GetFragmentVisible("FeatureSpotFragment"));
		assertEquals(View.GONE, shell.findViewById(R.id.bottomList).getVisibility());
		assertTrue(Views.shows(shell, "景点7"));
		assertFalse(Views.shows(shell, "景点8"));
		Views.scrollToEnd(((PullToRefreshGridView) shell.findViewById(R.id.pull_gridview)).getRefreshableView());
		Host.idle();
		assertTrue(Views.shows(shell, "景点9"));

		((View) Views.find(shell, "南澳青澳湾").getParent()).performClick();
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("16", detail.getStringExtra("id"));

		shell.findViewById(R.id.layout_btn_back).performClick();
		Host.idle();
		assertTrue(shell.GetFragmentVisible(TourFragment.class.getSimpleName()));
		assertEquals(View.VISIBLE, shell.findViewById(R.id.bottomList).getVisibility());
	}

	// H08: leaving while the second page loads, and that load failing, keeps the tour tab
	@Test
	public void aSecondPageFailingAfterLeavingKeepsTheTourTab() throws Exception {
		STMainActivity shell = openSpots();
		// a broken row makes the service fail the next page
		server.table("news").add(null);
		Views.scrollToEnd(((PullToRefreshGridView) shell.findViewById(R.id.pull_gridview)).getRefreshableView());
		Views.leave(shell);
		Host.idle();
		assertTrue(shell.GetFragmentVisible(TourFragment.class.getSimpleName()));
	}
}
