/*
 * Checks the merchant's fleet list: the order and in-service mark of the seeded cars, paging by
 * ten with pull-up loading, and the empty view when the merchant has no cars. The list is read
 * straight from the GridView, by child rows where layout matters and by adapter count where more
 * rows exist than are laid out.
 */
package com.zq.android_framework.activity.car.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.Screens;
import com.zq.goodshantou.Host;

@RunWith(RobolectricTestRunner.class)
public class CarManagerActivityTest {

	/** The merchant opens "车辆管理" in his centre (a plain intent). */
	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	// K01: the merchant's fleet, newest first, the car in service marked; a row opens the car's details
	@Test
	public void listsTheFleetAndOpensACar() {
		CarManagerActivity a = Screens.open(CarManagerActivity.class, new Intent());
		GridView grid = (GridView) a.findViewById(R.id.layout_gridview);
		// Four child views are laid out, one per seeded car; index 2 holds plate DB6688 with the
		// in-service mark, index 3 has no mark.
		assertEquals(4, grid.getChildCount());
		View row = grid.getChildAt(2);
		assertTrue(Screens.shows(row, "粤DB6688"));
		assertTrue(Screens.shows(row, "陈小明"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_tv_status).getVisibility());
		assertEquals(View.GONE, grid.getChildAt(3).findViewById(R.id.item_tv_status).getVisibility());

		// The row's logo area starts the detail screen with that car's id, "2".
		row.findViewById(R.id.relation_logo).performClick();
		Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("carInfos"));
	}

	// K01: ten cars a page; pulling up loads the rest, then says all are loaded
	@Test
	public void pagesByTen() {
		List<Map<String, Object>> cars = Host.server().table("cars");
		for (int i = 0; i < 8; i++) {
			// Each copy clones the fourth seeded row and changes only id and plate, so the same
			// merchant ends up with 4 + 8 = 12 cars.
			Map<String, Object> car = new HashMap<String, Object>(cars.get(3));
			car.put("id", String.valueOf(100 + i));
			car.put("carcode", "粤X1000" + i);
			cars.add(car);
		}
		CarManagerActivity a = Screens.open(CarManagerActivity.class, new Intent());
		GridView grid = (GridView) a.findViewById(R.id.layout_gridview);
		// The first load fills one page, 10 of the 12.
		assertEquals(10, grid.getAdapter().getCount());
		// The footer callback is called directly with a null view; Host.idleFor(600) then lets the
		// load finish before the count is read.
		a.onFooterRefresh(null);
		Host.idleFor(600);
		// The second page adds the remaining 2: 10 + 2 = 12.
		assertEquals(12, grid.getAdapter().getCount());
		a.onFooterRefresh(null);
		Host.idleFor(600);
		// A third load finds nothing more and only shows the all-loaded toast.
		assertEquals("内容已全部加载完成", ShadowToast.getTextOfLatestToast());
	}

	// K01: a merchant without cars sees the empty view
	@Test
	public void showsTheEmptyViewWithoutCars() {
		// With the table cleared, the empty view shows and the add layout is hidden.
		Host.server().table("cars").clear();
		CarManagerActivity a = Screens.open(CarManagerActivity.class, new Intent());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_empty).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.linear_add).getVisibility());
	}
}
