package com.zq.android_framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileReader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.google.gson.Gson;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.fragment.etui.Etui;
import com.zq.android_framework.model.ZQProject;
import com.zq.goodshantou.Host;

/** S01: the launcher opens the flavour's shell, whose home shows data from the web service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class QRCStartAppTest {

	@After
	public void shantouAgain() {
		Etui.shantou();
	}

	/** Starts the launcher as the icon does and builds the screen it opens. */
	static Activity start() throws Exception {
		Host.server();
		Activity launcher = Robolectric.buildActivity(QRCStartApp.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
		Activity shell = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		Host.idleFor(4000);
		return shell;
	}

	static boolean shows(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	@Test
	public void theShantouAppOpensItsHome() throws Exception {
		Activity shell = start();
		assertEquals(STMainActivity.class, shell.getClass());
		// the first 资讯 item of the web service's news
		assertTrue(shows(shell.getWindow().getDecorView(), "汕头港口新航线开通"));
	}

	@Test
	public void theEtuiAppOpensItsHome() throws Exception {
		// the Etui build packs this config instead of the Shantou one (mvn -Petui)
		ZQConfig.Init(new Gson().fromJson(new FileReader("src/main/assets-etui/zqproject.json"), ZQProject.class));
		Activity shell = start();
		assertEquals(ETMainActivity.class, shell.getClass());
		// the first run's guide, swiped to its end
		ViewPager guide = (ViewPager) shell.findViewById(R.id.layout_viewpager);
		guide.setCurrentItem(guide.getAdapter().getCount() - 1);
		Host.idleFor(1000);
		// the price of a product the web service recommends for the first category
		assertTrue(shows(shell.getWindow().getDecorView(), "￥199.00"));
	}

	/** A link from a browser or a QR app: goodshantou://…?value=<address> */
	static Intent link(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("goodshantou://open?value=" + Uri.encode(url)));
	}

	/** Starts the launcher with this intent and, when it opens a shell, that shell with its start-up work done. */
	static Intent launch(Intent intent) {
		Activity launcher = Robolectric.buildActivity(QRCStartApp.class, intent).setup().get();
		Intent next = Views.next();
		if (next != null && next.getBooleanExtra("QRCStartApp", false)) {
			try {
				Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			next = null;
		}
		Host.idleFor(4000);
		assertTrue(launcher.isFinishing());
		return next != null ? next : Views.next();
	}

	// S02: a link starts the app; once the shell's welcome is over, the linked page opens (both flavours)
	@Test
	public void aLinkStartsTheAppAndOpensItsPage() throws Exception {
		Host.server();
		Intent news = launch(link("http://portal.example/m/n/2"));
		assertEquals(STDedailtActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("2", news.getStringExtra("id"));

		Etui.project();
		Intent about = launch(link("http://portal.example/m/company/2/about"));
		assertEquals(CompanyActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("2", about.getStringExtra("STproductcompany2014"));
		assertEquals(CompanyActivityEnum.CompanyAbout.GetActivityValue(), about.getIntExtra("STAETIONKEY2014", 0));
	}

	// S02: with the app running, a link opens its page at once, over the shell
	@Test
	public void aLinkOpensItsPageInTheRunningApp() throws Exception {
		Activity shell = start();
		Intent product = launch(link("http://portal.example/m/pr3"));
		assertEquals(CompanyActivityEnum.ProductDetail.GetActivityValue(), product.getIntExtra("STAETIONKEY2014", 0));
		assertEquals("3", product.getStringExtra("stobjkey2014"));
		assertFalse(shell.isFinishing());
	}
}
