/*
 * Checks that the specialties grid comes back after an empty category. A new subcategory with no
 * items is added and picked, which shows the empty view; then an existing category is picked. This
 * guards the switch of layout_empty from visible back to gone, with the grid's rows bound again.
 */
package com.zq.android_framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.zq.goodshantou.Host;

import stubs.webservice.Services;
import stubs.webservice.StubServer;

/** S17: 特产, the specialties grid with its category filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class SpecialtyListActivityTest {
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		server.reset();
	}

	// S17: a category without items shows the empty view; the next category with items shows the grid again
	@Test
	public void aCategoryWithItemsAfterAnEmptyOneShowsTheGridAgain() {
		// The new type is placed under parent 3 so the picker for this screen lists it, and no
		// news row uses id 14, so picking it yields no items.
		server.table("newstypes").add(Services.obj("id", "14", "parentid", "3", "name", "潮汕工艺"));
		SpecialtyListActivity screen = Robolectric.buildActivity(SpecialtyListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SpecialtyListActivity.class)).setup().get();
		Host.idleFor(250);
		assertTrue(Views.shows(screen, "潮剧进校园"));
		HotListActivityTest.chooseType(screen, "潮汕工艺");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
		HotListActivityTest.chooseType(screen, "潮汕美食");
		// The empty view has to go back to GONE, not just stay behind the rebound grid.
		assertEquals(View.GONE, screen.findViewById(R.id.layout_empty).getVisibility());
		assertTrue(Views.shows(screen, "牛肉火锅老字号巡礼"));
	}
}
