package com.zq.android_framework.activity.car.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
public class CarSearchActivityTest {
	CarSearchActivity a;

	/** Opened by the search button of "车辆管理" (a plain intent). */
	@Before
	public void merchant() {
		Host.server().reset();
		Host.signIn(RuntimeEnvironment.application, "WS10002");
		a = Screens.open(CarSearchActivity.class, new Intent());
	}

	/** Types into the search box and presses the keyboard's enter key. */
	private void search(String text) {
		EditText box = (EditText) a.findViewById(R.id.layout_et_search);
		box.setText(text);
		box.requestFocus();
		// the box typed into is the window's focus, as on a device
		Shadows.shadowOf(a).setCurrentFocus(box);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Host.idle();
	}

	private int searches() {
		int n = 0;
		for (String r : Host.server().requests) {
			if (r.contains("/GetCompanyCarList ")) n++;
		}
		return n;
	}

	// K02: search by plate, by owner's name and by mobile; one key press, one search
	@Test
	public void findsCarsByPlateOwnerOrMobile() {
		search("DB6688");
		assertEquals(1, searches());
		GridView grid = (GridView) a.findViewById(R.id.layout_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(Screens.shows(grid.getChildAt(0), "粤DB6688"));

		search("陈小明");
		assertEquals(3, grid.getAdapter().getCount());
		search("13800138001");
		assertEquals(3, grid.getAdapter().getCount());
	}

	// K02: an empty or malformed keyword sends nothing; no match shows the server's message
	@Test
	public void checksTheKeyword() {
		int before = Host.server().requests.size();
		search(" ");
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		search("粤D-12");
		assertEquals("请输入正确的车牌、车主名或手机", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Host.server().requests.size());

		search("Z99999");
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_noorder).getVisibility());
		assertEquals("没有找到车辆", Screens.text(a, R.id.tv_noorder));
	}
}
