/*
 * Tests the category picker on its own. open passes a parentid extra and waits for the load; the
 * tests then read the listed names and the result the picker sets. A tapped row answers with
 * result code 99, carrying the row's typeid and typename as string extras, which the list screens
 * read. Backing out leaves RESULT_CANCELED.
 */
package com.zq.android_framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.goodshantou.Host;

/** S16: the news category picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class TypeActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	static TypeActivity open(String parentid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TypeActivity.class).putExtra("parentid", parentid);
		TypeActivity screen = Robolectric.buildActivity(TypeActivity.class, intent).setup().get();
		Host.idleFor(250);
		return screen;
	}

	// S16: the sub-categories of a parent; a tap answers 99 with its id and name
	@Test
	public void aTappedCategoryIsAnsweredWith99() {
		// Parent 1 holds the two hot news categories the hot list offers.
		TypeActivity screen = open("1");
		assertTrue(Views.shows(screen, "时政热点") && Views.shows(screen, "民生热点"));
		((View) Views.find(screen, "民生热点").getParent()).performClick();
		assertEquals(99, Shadows.shadowOf(screen).getResultCode());
		// The id comes back as a string: 11 for 民生热点 in the reset data.
		assertEquals("11", Shadows.shadowOf(screen).getResultIntent().getStringExtra("typeid"));
		assertEquals("民生热点", Shadows.shadowOf(screen).getResultIntent().getStringExtra("typename"));
	}

	// S16: a parent without sub-categories shows the empty view; back answers nothing
	@Test
	public void aParentWithoutCategoriesShowsTheEmptyViewAndBackAnswersNothing() {
		// Parent 9 has no sub-categories in the reset data.
		TypeActivity screen = open("9");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
		assertTrue(Views.shows(screen, "查找不到类型！"));
		screen.findViewById(R.id.layout_btn_back).performClick();
		assertTrue(screen.isFinishing());
		// Back finishes the picker without setting a result.
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(screen).getResultCode());
	}
}
