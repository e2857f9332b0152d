package com.zq.android_framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileReader;

import android.app.Activity;
import android.content.Intent;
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
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.model.ZQProject;
import com.zq.goodshantou.Host;

/** S01: the launcher opens the flavour's shell, whose home shows data from the web service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class QRCStartAppTest {

	@After
	public void shantouAgain() {
		ZQConfig.zqProjectEnum = ZQProjectEnum.Shantou;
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
}
