package com.zq.android_framework.activity.usercenter.order;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.android_framework.Views;
import com.zq.common.dialog.DialogEntity;

import org.robolectric.shadows.ShadowDialog;

import com.zq.goodshantou.Host;

/** Finding and tapping what the order and cart screens show, for their tests. */
public class Screens {

	/** Host.idle, repeated while it gave up at its time limit (a busy machine) rather than found the app idle. */
	public static void settle() {
		for (int i = 0; i < 6; i++) {
			long start = System.currentTimeMillis();
			Host.idle();
			if (System.currentTimeMillis() - start < 15000) return;
		}
	}

	/** Lets the app work (Host.idle) until the condition holds, for chains of tasks on a busy machine. */
	public static void await(java.util.concurrent.Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 90000;
		try {
			do {
				Host.idle();
				if (condition.call()) return;
			} while (System.currentTimeMillis() < end);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("the app did not get there in time");
	}

	/** The texts of the shown TextViews under v, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** The first shown TextView (or Button) under v with exactly this text, or null. */
	public static TextView find(View v, String text) {
		return (TextView) Views.find(v, text);
	}

	/** Taps the button with this text on the latest dialog. */
	public static void tapDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView b = find(d.getWindow().getDecorView(), text);
		if (b == null) throw new AssertionError("no " + text + " on the dialog: " + texts(d.getWindow().getDecorView()));
		b.performClick();
	}

	/** Picks the row whose entry value starts with text on the latest list dialog (CommonDialog). */
	public static void pick(String text) {
		ListView list = listOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String value = ((DialogEntity) list.getAdapter().getItem(i)).getValue();
			values.add(value);
			if (value.startsWith(text)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no " + text + " among " + values);
	}

	private static ListView listOf(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = listOf(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}
}
