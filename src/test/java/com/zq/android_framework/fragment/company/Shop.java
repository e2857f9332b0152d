package com.zq.android_framework.fragment.company;

import java.io.FileReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.google.gson.Gson;
import com.zq.android_framework.Views;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.etui.IncludeFragmentActivity;
import com.zq.android_framework.model.ZQProject;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.goodshantou.Host;

/** Opening a merchant's mini-site as its callers do, and reading and touching what it shows. */
public class Shop {

	/** Starts CompanyActivity with the extras IntentUtil.ShowCompanyActivity puts, its loading done. */
	public static CompanyActivity open(String companyId, CompanyActivityEnum action, String keyId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class);
		intent.putExtra("STproductcompany2014", companyId);
		intent.putExtra("stobjkey2014", keyId);
		intent.putExtra("STAETIONKEY2014", action.GetActivityValue());
		return start(intent);
	}

	public static CompanyActivity start(Intent intent) {
		Host.server();
		CompanyActivity shop = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
		Host.idle();
		// a frame, so the rows the loading added are laid out
		Host.idleFor(250);
		return shop;
	}

	/** Starts the page the Etui "more" menu opens (IntentUtil.ShowIncludeFragment), in the Etui flavour. */
	public static Activity include(CompanyActivityEnum page) throws Exception {
		ZQConfig.Init(new Gson().fromJson(new FileReader("src/main/assets-etui/zqproject.json"), ZQProject.class));
		Host.server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncludeFragmentActivity.class);
		intent.putExtra("id", page.GetActivityValue());
		Activity a = Robolectric.buildActivity(IncludeFragmentActivity.class, intent).setup().get();
		Host.idle();
		return a;
	}

	/** Back to the Shantou flavour the app ships, after a test that chose Etui. */
	public static void shantou() throws Exception {
		ZQConfig.Init(new Gson().fromJson(new FileReader("src/main/assets/zqproject.json"), ZQProject.class));
		ZQConfig.isCompany = 0;
	}

	public static void signOut() {
		ConfigHelper.SetSharePReferencesValue(ZQConfig.ST_LOGIN_KEY, "", 0, RuntimeEnvironment.getApplication());
	}

	/** The shown view whose text is this, or null. */
	public static View find(View v, String text) {
		return Views.find(v, text);
	}

	public static boolean shows(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text) != null;
	}

	/** Taps the shown text: the list row holding it, or else the nearest clickable view around it. */
	public static void tap(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("not shown: " + text);
		View row = v;
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
		if (!v.isClickable() && row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		} else {
			while (!v.isClickable()) v = (View) v.getParent();
			v.performClick();
		}
		Host.idle();
	}

	public static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		Host.idle();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the button with this text on the dialog shown last. */
	public static void answer(String button) {
		Dialog d = ShadowDialog.getLatestDialog();
		find(d.getWindow().getDecorView(), button).performClick();
		Host.idle();
	}

	public static Intent next(Activity a) {
		return Shadows.shadowOf(a).getNextStartedActivity();
	}

	/** The HTML the screen's web view was given last. */
	public static String web(Activity a, int id) {
		ShadowWebView web = Shadows.shadowOf((WebView) a.findViewById(id));
		if (web.getLastLoadData() != null) return web.getLastLoadData().data;
		return web.getLastLoadDataWithBaseURL() == null ? web.getLastLoadedUrl() : web.getLastLoadDataWithBaseURL().data;
	}
}
