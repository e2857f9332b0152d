package com.zq.android_framework.fragment.etui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.QRCStartApp;
import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.goodshantou.Host;

/** The Etui build (mvn -Petui test runs this class alone): its own app, com.zenleren.activity. */
@RunWith(RobolectricTestRunner.class)
public class EtuiAppTest {

	/** Taps 汕头 in the "more" menu of a started Etui app and returns what it started. */
	private static Intent shantou() throws Exception {
		Host.server().reset();
		Activity shell = Views.startApp();
		assertEquals(ETMainActivity.class, shell.getClass());
		shell.findViewById(R.id.TabMoreMenu).performClick();
		Activity menu = Etui.open(Shadows.shadowOf(shell).getNextStartedActivity());
		Views.clickItem(menu, "汕头");
		return Shadows.shadowOf(menu).getNextStartedActivity();
	}

	// S01, S14: the Etui app runs under its own package; 汕头 opens the first commit's page while the Shantou app is not installed
	@Test
	public void theEtuiAppIsItsOwnPackageAndOpensAPageWithoutTheShantouApp() throws Exception {
		assertEquals("com.zenleren.activity", RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(STDedailtActivity.class.getName(), shantou().getComponent().getClassName());
	}

	// S14: with the Shantou app installed, 汕头 starts it from its launcher
	@Test
	public void shantouStartsTheInstalledShantouApp() throws Exception {
		ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo shantou = new PackageInfo();
		shantou.packageName = "com.zq.goodshantou";
		pm.installPackage(shantou);
		ComponentName launcher = new ComponentName("com.zq.goodshantou", QRCStartApp.class.getName());
		pm.addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(launcher, main);

		Intent app = shantou();
		assertEquals(launcher, app.getComponent());
		assertTrue(app.hasCategory(Intent.CATEGORY_LAUNCHER));
	}
}
