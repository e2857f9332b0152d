package com.zq.android_framework.activity.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.common.encode.BTS;
import com.zq.goodshantou.Host;

/** K38: the merchant's activity: its details and its web page opened with the merchant's sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CompanyActivityDetailTest {

	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
	}

	/** Opens the activity as a row of 活动管理 does (IntentUtil.ShowActivityDetail). */
	static CompanyActivityDetail open(String aid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivityDetail.class).putExtra("aid", aid);
		CompanyActivityDetail screen = Robolectric.buildActivity(CompanyActivityDetail.class, intent).setup().get();
		Host.idle();
		return screen;
	}

	// K38: an activity taken off the shelf, and its page
	@Test
	public void showsTheActivityAndOpensItsPage() {
		CompanyActivityDetail screen = open("4");
		String shown = Screens.text(screen);
		assertTrue(shown, shown.contains("国庆洗车节|2026-10-01 至 2026-10-07|40|2026-09-20|已下架|活动已过期，商家下架"));
		screen.findViewById(R.id.layout_btn_search).performClick();
		Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("国庆洗车节", page.getStringExtra("sttitlekey2014"));
		Uri url = Uri.parse(page.getStringExtra("stloadurl2014"));
		assertEquals("/m/activity/4", url.getPath());
		assertEquals("13800138002", BTS.decodeBTS(url.getQueryParameter("user")));
		assertEquals("1", BTS.decodeBTS(url.getQueryParameter("cid")));
	}

	// K38: an activity that is gone shows the empty page, and the title's back button still closes it
	@Test
	public void aMissingActivityShowsTheEmptyPage() {
		CompanyActivityDetail screen = open("99");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
		screen.findViewById(R.id.layout_btn_search).performClick();
		assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
		screen.findViewById(R.id.layout_btn_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
