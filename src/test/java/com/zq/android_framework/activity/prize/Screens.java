package com.zq.android_framework.activity.prize;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** The texts a screen shows, for the tests of the card, lottery and prize screens. */
public class Screens {

	public static List<String> texts(Activity a) {
		List<String> out = new ArrayList<String>();
		collect(a.getWindow().getDecorView(), out);
		return out;
	}

	public static String text(Activity a) {
		return String.join("|", texts(a));
	}

	/** The texts of the latest dialog shown. */
	public static String dialog() {
		List<String> out = new ArrayList<String>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
		return String.join("|", out);
	}

	/** Taps the button with that text in the latest dialog. */
	public static void tapInDialog(String label) {
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
	}

	private static boolean tap(View v, String label) {
		if (v instanceof android.widget.Button && label.equals(((android.widget.Button) v).getText().toString())) return v.performClick();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (tap(((ViewGroup) v).getChildAt(i), label)) return true;
			}
		}
		return false;
	}

	/** The first view of that type under the root. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().replace("\n", "/"));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
		}
	}
}
