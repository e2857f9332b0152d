/*
 * Checks that the version notes screen, opened from settings, shows the notes of the installed
 * version even when the server lists a newer version first.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.zq.android_framework.R;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

@RunWith(RobolectricTestRunner.class)
public class VersionExplainActivityTest {

	@Before
	public void newerVersionOut() {
		Host.server().reset();
		// Added at index 0 so version 22.0 sits ahead of the seeded entry in the versions table;
		// the screen must still ignore it.
		Host.server().table("versions").add(0, Services.obj("type", "1", "version", "22.0", "versionname", "2.2", "compulsory", "0",
				"url", "http://www.backend.example/download/goodshantou22.apk", "remark", "1. 新增意见反馈"));
	}

	// U32: the notes of the installed version (21), not of the newest
	@Test
	public void showsTheInstalledVersionsNotes() {
		SettingActivity settings = SettingActivityTest.open(UserCenterActivityTest.open("WS10001"));
		settings.findViewById(R.id.layout_version).performClick();
		VersionExplainActivity notes = UserCenterActivityTest.next(settings, VersionExplainActivity.class);
		assertEquals("版本说明", UserCenterActivityTest.text(notes, R.id.layout_tv_title));
		// The notes are loaded into the WebView as HTML, and the shadow's last loaded data is
		// compared as a whole.
		assertEquals("<html><body>1. 新增汽车服务记录\n2. 修复已知问题</body></html>",
				Shadows.shadowOf((WebView) notes.findViewById(R.id.webView)).getLastLoadData().data);
	}
}
