package com.zq.android_framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.zq.goodshantou.Host;

/** Reading and touching what a screen shows, for the screen tests. */
public class Views {

	/** Starts the app from its launcher as the icon does and builds the shell it opens, its start-up work done. */
	public static Activity startApp() throws Exception {
		Host.server();
		Activity launcher = Robolectric.buildActivity(QRCStartApp.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
		Activity shell = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		Host.idleFor(4000);
		return shell;
	}

	/** The shown view whose text is this, or null. */
	public static View find(View v, String text) {
		if (!v.isShown()) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	public static View find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	public static boolean shows(Activity a, String text) {
		return find(a, text) != null;
	}

	/** The shown view of the latest dialog whose text is this, or null. */
	public static View inDialog(String text) {
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/** Every shown text, in layout order, each followed by "|". */
	public static String texts(View v) {
		StringBuilder out = new StringBuilder();
		collect(v, out);
		return out.toString();
	}

	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	private static void collect(View v, StringBuilder out) {
		if (!v.isShown()) return;
		if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** Taps the list or grid row that holds this view, as the list's item click. */
	public static void clickItem(View inRow) {
		View row = inRow;
		while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Taps the row of the list or grid that shows this text. */
	public static void clickItem(Activity a, String text) {
		clickItem(find(a, text));
	}

	/** The user has scrolled the list to its end and let go. */
	public static void scrollToEnd(AbsListView list) {
		list.setSelection(list.getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		Shadows.shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The next activity the app started, or null. */
	public static Intent next() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Goes back from the page on top at once, as Back does, before the main looper runs again. */
	public static void leave(FragmentActivity a) {
		FragmentManager pages = a.getSupportFragmentManager();
		pages.executePendingTransactions();
		pages.popBackStackImmediate();
	}

	/** Without a network, as the phone is when it is offline. */
	public static void offline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(manager).setActiveNetworkInfo(null);
	}

	/**
	 * The app's external files inside the external storage, as on a phone (Robolectric keeps them apart), and the
	 * FileProvider's roots, which it keeps from the first test, read again.
	 */
	public static void phoneStorage(Context app) {
		ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile().toPath());
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
	}
}
