/*
 * Starts NewsTabActivity with three departments, an id and a title, then taps departments in its
 * left list and checks the news on the right. It covers the first department's news at start, the
 * empty view for a department with no news, news again for another department, and an article
 * opened from a row.
 */
package com.zq.android_framework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.view.View;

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
import com.zq.android_framework.model.DepartInfo;
import com.zq.goodshantou.Host;

/** The department news browser that a department tile of the 资讯 tab opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NewsTabActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/**
	 * Only id and truename are set; every other field of DepartInfo keeps its default.
	 */
	static DepartInfo depart(String id, String name) {
		DepartInfo d = new DepartInfo();
		d.setId(id);
		d.setTruename(name);
		return d;
	}

	// H06: the first department's news, another department's on its tap, the empty view, then an article
	@Test
	public void departmentsOnTheLeftAndTheirNewsOnTheRight() {
		List<DepartInfo> departs = new ArrayList<DepartInfo>();
		departs.add(depart("11", "试验区管委会"));
		departs.add(depart("21", "高新区管委会"));
		departs.add(depart("12", "试验区招商局"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsTabActivity.class);
		intent.putExtra("list", (Serializable) departs);
		// The list goes into the Intent as a Serializable, which the ArrayList built above is.
		intent.putExtra("id", 1);
		intent.putExtra("sttitlekey2014", "华侨试验区");
		NewsTabActivity screen = Robolectric.buildActivity(NewsTabActivity.class, intent).setup().get();
		Host.idle();
		assertTrue(Views.shows(screen, "华侨试验区"));
		// Only the first department's news shows before any tap.
		assertTrue(Views.shows(screen, "市区新增公交线路"));
		assertFalse(Views.shows(screen, "汕头港口新航线开通"));

		Views.clickItem(screen, "高新区管委会");
		Host.idle();
		// 高新区管委会 has no rows, so the empty layout shows.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());

		Views.clickItem(screen, "试验区招商局");
		Host.idle();
		// Loading a department that has rows hides the empty layout again.
		assertEquals(View.GONE, screen.findViewById(R.id.layout_empty).getVisibility());
		assertTrue(Views.shows(screen, "汕头港口新航线开通"));
		Views.clickItem(screen, "汕头港口新航线开通");
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("id"));
		assertEquals("1", detail.getStringExtra("typeid"));
	}
}
