/*
 * Searches the signed-in user's orders by product keyword through the search box and its Enter
 * key. An empty keyword is refused with a toast. "T恤" lists exactly the orders whose goods match,
 * checked by their totals, and a keyword matching nothing shows the no-result text. The tall
 * screen qualifier lets the list lay out every matching row, since Screens.texts collects only
 * shown views.
 */
package com.zq.android_framework.activity.usercenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.goodshantou.Host;

/** Searching my orders by keyword (U17). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrderSearchActivityTest {

	/**
	 * Types the keyword and submits it the way the keyboard's Enter key does, then waits for the
	 * results.
	 */
	static void search(OrderSearchActivity screen, String keyword) {
		EditText box = (EditText) screen.findViewById(R.id.layout_et_search);
		box.performClick();
		// The focus is set by hand so the screen sees the box as focused when the key event
		// arrives.
		Shadows.shadowOf(screen).setCurrentFocus(box);
		box.setText(keyword);
		// Only the key-down event is dispatched, and that is enough to start the search.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Screens.settle();
	}

	// U17
	@Test
	public void aKeywordFindsTheOrdersWithThatProduct() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		OrderSearchActivity screen = Robolectric.buildActivity(OrderSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderSearchActivity.class)).setup().get();
		Screens.settle();
		search(screen, "");
		// The empty keyword is refused before any result list is drawn.
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		search(screen, "T恤");
		List<String> shown = Screens.texts(screen.findViewById(R.id.pull_listview));
		// orders 1 and 4 hold 纯棉T恤; the others hold fish and beef balls
		assertTrue(shown.toString(), shown.contains("总价:¥91.00") && shown.contains("总价:¥97.00"));
		// The order with a total of 70.00 holds no T-shirt, so it must not be listed.
		assertFalse(shown.toString(), shown.contains("总价:¥70.00"));
		search(screen, "手机");
		// A keyword that matches nothing shows the no-result message.
		assertTrue(Screens.find(screen.getWindow().getDecorView(), "找不到您要的订单!") != null);
	}
}
