/*
 * Exercises the hot-news list fragment inside the shell. It is shown through SwitchFragment with
 * an isMore argument of "y", pages by ten as the list is scrolled, narrows to a sub-type picked in
 * TypeActivity, and opens an article for a row. The sub-type pick spans two activities, so the
 * shell's recorded request starts TypeActivity, a type is clicked there, and the result is handed
 * back to the shell by hand.
 */
package com.zq.android_framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.activity.TypeActivity;
import com.zq.controls.pullrefreshview.PullToRefreshListView;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;
import stubs.webservice.StubServer;

/** H16: 热点, hosted by the shell as its sibling lists are, with isMore "y". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HotFragmentTest {
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		server.reset();
	}

	// H16: over the shell's bars, ten hot news a page, a sub-type from TypeActivity narrows the list, a row opens its article
	@Test
	public void hotNewsPageByTenAndASubTypeNarrowsThem() throws Exception {
		List<Map<String, Object>> news = server.table("news");
		for (int i = 1; i <= 9; i++) {
			// Nine extra type-1 rows with rising times; together with the seed they push 第8 and 第9
			// onto a second page.
			news.add(Services.obj("id", String.valueOf(100 + i), "typeid", "1", "firmid", "11", "companytype", "0", "title", "热点第" + i + "条",
					"img", "", "content", "正文", "createtime", "2026-11-0" + i + " 08:00:00", "supportcount", "0", "reviewcount", "0"));
		}
		STMainActivity shell = (STMainActivity) Views.startApp();
		HotFragment hot = new HotFragment();
		Bundle args = new Bundle();
		args.putString("isMore", "y");
		hot.setArguments(args);
		shell.SwitchFragment(hot, "HotFragment");
		Host.idleFor(250);
		// The shell's bottom bar hides while this fragment is switched in.
		assertEquals(View.GONE, shell.findViewById(R.id.bottomList).getVisibility());
		assertTrue(Views.shows(shell, "热点"));
		assertTrue(Views.shows(shell, "热点第7条"));
		assertFalse(Views.shows(shell, "热点第8条"));
		// The second page loads only once the inner list view reaches its end.
		Views.scrollToEnd(((PullToRefreshListView) hot.getView().findViewById(R.id.pull_listview)).getRefreshableView());
		Host.idle();
		assertTrue(Views.shows(shell, "热点第9条"));

		hot.getView().findViewById(R.id.layout_type).performClick();
		// The type picker is started for a result, so it is read from that queue rather than from
		// Views.next; its parentid is "1", the type of the listed rows.
		Intent pick = Shadows.shadowOf(shell).getNextStartedActivityForResult().intent;
		assertEquals("1", pick.getStringExtra("parentid"));
		TypeActivity types = Robolectric.buildActivity(TypeActivity.class, pick).setup().get();
		Host.idleFor(250);
		((View) Views.find(types, "时政热点").getParent()).performClick();
		// Passes TypeActivity's result code and Intent back to the shell as the answer to the
		// request, and the fragment then relabels and reloads.
		Shadows.shadowOf(shell).receiveResult(pick, Shadows.shadowOf(types).getResultCode(), Shadows.shadowOf(types).getResultIntent());
		Host.idle();
		assertEquals("时政热点", ((TextView) hot.getView().findViewById(R.id.tv_type)).getText().toString());
		assertTrue(Views.shows(shell, "市政府召开常务会议"));
		// The added rows are not of the picked sub-type, so they drop out of the list.
		assertFalse(Views.shows(shell, "热点第1条"));
		((View) Views.find(shell, "市政府召开常务会议").getParent()).performClick();
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("28", detail.getStringExtra("id"));
	}
}
