/*
 * Tests the single-page service registration screen under Robolectric against the in-process Host
 * server; before each test the server is reset, the merchant account signed in and the screen
 * opened for car 1. One test ticks an item from each group, confirms, picks the customer on the
 * user screen and reads the newest carservicelogs row; the other checks that confirming with
 * nothing ticked only toasts.
 */
package com.zq.android_framework.activity.car.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
public class ServiceRegisterActivityTest {
	ServiceRegisterActivity a;

	/** Started by its intent for car 1 (nothing in the app opens it), with the extra its sibling ServiceRegisterMainActivity gets. */
	@Before
	public void merchant() {
		// Reset comes before sign-in so each test starts from the seeded tables, which keeps the
		// registration this test writes from mixing with rows left by earlier tests.
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		a = Screens.open(ServiceRegisterActivity.class, new Intent().putExtra("stservicecarkey2014", "1"));
	}

	/**
	 * Finds the label that shows item, goes up to its parent row and clicks that row's chk_project
	 * box; the label's direct parent must hold the box, or findViewById returns null and the click
	 * throws.
	 */
	private void tick(String item) {
		((View) Screens.find(a.findViewById(R.id.layout_parent), item).getParent()).findViewById(R.id.chk_project).performClick();
	}

	// K20: items of both groups on one page; the service is registered for the owner
	@Test
	public void registersTickedItems() {
		assertTrue(Screens.shows(a, "登记保养项目"));
		assertTrue(Screens.shows(a, "登记维修项目"));
		tick("更换机油");
		tick("钣金喷漆");
		a.findViewById(R.id.layout_btn_ok).performClick();
		ServiceUserActivity users = Screens.next(a, ServiceUserActivity.class);
		Screens.pick((ListView) users.findViewById(R.id.lst_users), "陈小明");

		List<Map<String, Object>> logs = Host.server().table("carservicelogs");
		Map<String, Object> log = logs.get(logs.size() - 1);
		assertEquals("1", log.get("carid"));
		assertTrue(((String) log.get("projectname")).contains("更换机油"));
		assertTrue(((String) log.get("projectname")).contains("钣金喷漆"));
	}

	// K20: nothing ticked, nothing sent
	@Test
	public void needsAnItem() {
		a.findViewById(R.id.layout_btn_ok).performClick();
		assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());
	}
}
