package com.zq.android_framework.fragment.etui;

import java.io.FileReader;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.Gson;
import com.zq.android_framework.Views;
import com.zq.android_framework.QRCStartApp;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.model.ZQProject;
import com.zq.goodshantou.Host;

/** The Etui app for the screen tests: starting it as the Etui build does, and touching what it shows. */
public class Etui {

	/** Switches to the Etui project config, as the build with src/main/assets-etui does. */
	public static void project() throws Exception {
		ZQConfig.Init(new Gson().fromJson(new FileReader("src/main/assets-etui/zqproject.json"), ZQProject.class));
	}

	/** Back to the Shantou config, which the other tests expect. */
	public static void shantou() {
		ZQConfig.zqProjectEnum = ZQProjectEnum.Shantou;
		ZQConfig.CLIENT = "jingzhishantou";
		ZQConfig.UserAgent = "jzst";
	}

	/** Starts the Etui app from its launcher and builds the shell it opens, its start-up work done. */
	public static Activity start() throws Exception {
		project();
		Host.server();
		Activity launcher = Robolectric.buildActivity(QRCStartApp.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		return open(Shadows.shadowOf(launcher).getNextStartedActivity());
	}

	/** Builds the activity the intent names and lets its work run. */
	public static Activity open(Intent intent) throws Exception {
		Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		Host.idleFor(4000);
		return a;
	}

	/** The shown view whose text is this, or null. */
	public static View find(View v, String text) {
		return Views.find(v, text);
	}

	public static View find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	/** Taps the nearest view around this one that takes taps. */
	public static void tap(View inside) {
		View v = inside;
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
		Host.idle();
	}

	/** Taps the list or grid cell that holds this view. */
	public static void tapCell(View inCell) {
		View cell = inCell;
		while (!(cell.getParent() instanceof AdapterView)) cell = (View) cell.getParent();
		AdapterView<?> list = (AdapterView<?>) cell.getParent();
		int position = list.getPositionForView(cell);
		list.performItemClick(cell, position, position);
		Host.idle();
	}

	/** Pulls a pull-to-refresh view down from its top with a finger. */
	public static void pullDown(View pull) {
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 140, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 900, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 900, 0));
	}

	/** Lets the list come to rest at its end, as a user's scroll to the bottom does. */
	public static void scrollToEnd(AbsListView list) {
		Host.idle();
		list.setSelection(list.getCount() - 1);
		Host.idle();
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
