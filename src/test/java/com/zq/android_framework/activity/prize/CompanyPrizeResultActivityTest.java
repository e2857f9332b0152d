package com.zq.android_framework.activity.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.zq.android_framework.R;

/** K40: the static 抽奖结果 page (nothing starts it). */
@RunWith(RobolectricTestRunner.class)
public class CompanyPrizeResultActivityTest {

	// K40: the result text; 再抽一次 opens the shake screen, the back and share buttons close the page
	@Test
	public void offersAnotherDraw() {
		CompanyPrizeResultActivity screen = Robolectric.buildActivity(CompanyPrizeResultActivity.class, new Intent()).setup().get();
		assertTrue(Screens.text(screen).contains("抽奖结果|很遗憾，没有抽中|再抽一次"));
		screen.findViewById(R.id.myBtn).performClick();
		assertEquals(CompanyRockActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.layout_btn_add).performClick();
		assertTrue(screen.isFinishing());
	}
}
