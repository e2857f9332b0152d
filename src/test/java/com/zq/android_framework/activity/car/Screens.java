package com.zq.android_framework.activity.car;

import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import com.zq.android_framework.Views;
import com.zq.goodshantou.Host;

/** What the car-service tests share: opening a screen the way its caller does, tapping and reading it. */
public class Screens {

	/** Builds the screen the intent names, as the system would start it, and lets its loads finish. */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		Host.idle();
		return activity;
	}

	/** Builds the screen that activity has just started, with the intent it used. */
	public static <T extends Activity> T next(Activity activity, Class<T> expected) {
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
		}
		return open(expected, intent);
	}

	/** Hands what child finished with back to parent, which started it for a result. */
	public static void returnTo(Activity parent, Activity child) {
		Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
		Host.idle();
	}

	/** The first shown TextView (or Button) below v that reads text, or null. */
	public static TextView find(View v, String text) {
		return (TextView) Views.find(v, text);
	}

	public static boolean shows(View v, String text) {
		return find(v, text) != null;
	}

	public static boolean shows(Activity a, String text) {
		return shows(a.getWindow().getDecorView(), text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view below v that reads text, as a finger would. */
	public static void click(View v, String text) {
		TextView target = find(v, text);
		if (target == null) throw new AssertionError("nothing reads " + text);
		target.performClick();
		Host.idle();
	}

	public static void click(Dialog dialog, String text) {
		click(dialog.getWindow().getDecorView(), text);
	}

	/** Taps the row of a list or grid that shows text. */
	public static void pick(AdapterView<?> list, String text) {
		Host.idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				Host.idle();
				return;
			}
		}
		throw new AssertionError("no row reads " + text);
	}

	/** The list a dialog shows. */
	public static AdapterView<?> list(Dialog dialog) {
		return list(dialog.getWindow().getDecorView());
	}

	private static AdapterView<?> list(View v) {
		if (v instanceof AdapterView) return (AdapterView<?>) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> found = list(((ViewGroup) v).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The stand-in's row whose field holds value. */
	public static Map<String, Object> row(List<Map<String, Object>> table, String field, Object value) {
		for (Map<String, Object> r : table) {
			if (String.valueOf(value).equals(String.valueOf(r.get(field)))) return r;
		}
		throw new AssertionError("no row with " + field + "=" + value);
	}
}
