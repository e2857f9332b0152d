package com.zq.android_framework.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zq.android_framework.R;
import com.zq.android_framework.fragment.etui.Etui;
import com.zq.goodshantou.Host;

/** The Etui download page (S20), started by its intent: nothing in the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ETDownActivityTest {

	@Before
	public void seed() throws Exception {
		Host.server().reset();
		Etui.project();
		OnekeyShare.shared.clear();
	}

	@After
	public void shantouAgain() {
		Etui.shantou();
	}

	// S20: the page the service names for download 1, told that Etui is not installed here; sharing shares that page
	@Test
	public void showsTheDownloadPageAndSharesIt() {
		ETDownActivity page = Robolectric.buildActivity(ETDownActivity.class, new Intent(RuntimeEnvironment.getApplication(), ETDownActivity.class))
				.setup().get();
		Host.idle();
		assertEquals("易推", ((TextView) page.findViewById(R.id.layout_tv_title)).getText().toString());
		assertEquals("http://www.backend.example/m/download?type=0", Shadows.shadowOf((WebView) page.findViewById(R.id.down_web)).getLastLoadedUrl());
		page.findViewById(R.id.btn_share).performClick();
		assertEquals("http://www.backend.example/m/download", OnekeyShare.shared.get(0).url);
	}
}
