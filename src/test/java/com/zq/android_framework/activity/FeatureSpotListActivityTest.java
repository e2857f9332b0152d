/*
 * Drives the scenic spots screen against the stub server. After the first load a known article
 * shows. Picking a category through the shared chooseType helper narrows the grid, and tapping a
 * cell's parent view starts the article screen with that item's id. The tall screen qualifier
 * gives the grid room to lay out its cells, so text lookups can reach them.
 */
package com.zq.android_framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.zq.android_framework.Views;
import com.zq.goodshantou.Host;

/** S17: 景点, the scenic spots grid with its category filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class FeatureSpotListActivityTest {

	@Before
	public void seed() {
		// Resetting the shared server before each test keeps rows added by one test out of the
		// next.
		Host.server().reset();
	}

	// S17: the tour items, narrowed by a category; a cell opens its article
	@Test
	public void spotsNarrowedByACategoryAndACellOpensItsArticle() {
		FeatureSpotListActivity screen = Robolectric.buildActivity(FeatureSpotListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FeatureSpotListActivity.class)).setup().get();
		// Waits for the asynchronous first load before the grid is read.
		Host.idleFor(250);
		assertTrue(Views.shows(screen, "南澳岛一日游攻略"));
		HotListActivityTest.chooseType(screen, "海岛风光");
		assertTrue(Views.shows(screen, "南澳岛海滩开放"));
		assertFalse(Views.shows(screen, "南澳岛一日游攻略"));
		((View) Views.find(screen, "南澳岛海滩开放").getParent()).performClick();
		Intent detail = Views.next();
		assertEquals(STDedailtActivity.class.getName(), detail.getComponent().getClassName());
		// The id extra comes from the tapped cell's row, so tapping another item changes it.
		assertEquals("29", detail.getStringExtra("id"));
	}
}
