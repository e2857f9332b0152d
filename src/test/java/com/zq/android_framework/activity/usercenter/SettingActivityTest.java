/*
 * Tests the settings screen reached from the user centre: logging out, clearing the cache and
 * updating the app. open() taps the centre's settings button and returns the screen it started.
 * The update test adds a newer row to the server's versions table, then reopens both screens so
 * the new row is read.
 */
package com.zq.android_framework.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.goodshantou.Host;

import stubs.webservice.Services;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void seed() {
		Host.server().reset();
	}

	/**
	 * Shared by the other settings tests to reach their screens.
	 */
	static SettingActivity open(UserCenterActivity centre) {
		centre.findViewById(R.id.layout_btn_setting).performClick();
		return UserCenterActivityTest.next(centre, SettingActivity.class);
	}

	// U23
	@Test
	public void logsOutAndClosesTheUserCentre() {
		UserCenterActivity centre = UserCenterActivityTest.open("WS10001");
		SettingActivity settings = open(centre);
		assertEquals("修改登录密码", UserCenterActivityTest.text(settings, R.id.tv_loginPwd));
		settings.findViewById(R.id.layout_btn_exit).performClick();
		// Confirming the exit dialog clears the stored user and finishes the user centre too.
		CollectActivityTest.tapDialog("确定");
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertNull(ConfigHelper.GetUserInfo(settings));
		assertTrue(settings.isFinishing());
		assertTrue(centre.isFinishing());
	}

	// U23: clearing the cache empties the app's cache and files
	@Test
	public void clearsTheCache() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// One file in the cache directory and one in the files directory; both must be gone after
		// clearing.
		File cached = new File(app.getCacheDir(), "img1.png"), saved = new File(app.getFilesDir(), "update.apk");
		new FileWriter(cached).append("x").close();
		new FileWriter(saved).append("y").close();
		SettingActivity settings = open(UserCenterActivityTest.open("WS10001"));
		settings.findViewById(R.id.layout_clean).performClick();
		CollectActivityTest.tapDialog("确定");
		assertEquals("成功清除缓存", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
		assertFalse(saved.exists());
	}

	// U23: the installed version reads as the latest; a newer one is offered and downloaded
	@Test
	public void offersANewerVersionAndDownloadsIt() throws Exception {
		SettingActivity settings = open(UserCenterActivityTest.open("WS10001"));
		assertEquals("已是最新版", UserCenterActivityTest.text(settings, R.id.layout_tv_update));

		// Inserted at index 0 so it becomes the first version row; version 22.0, named 2.2, is
		// newer than the installed one.
		Host.server().table("versions").add(0, Services.obj("type", "1", "version", "22.0", "versionname", "2.2", "compulsory", "0",
				"url", "http://www.backend.example/download/goodshantou22.apk", "remark", "1. 新增意见反馈"));
		settings = open(UserCenterActivityTest.open("WS10001"));
		assertEquals("2.2", UserCenterActivityTest.text(settings, R.id.layout_tv_update));
		// layout_img_update stays hidden even when a newer version is offered.
		assertEquals(View.GONE, settings.findViewById(R.id.layout_img_update).getVisibility());
		Views.phoneStorage(settings);
		settings.findViewById(R.id.layout_update).performClick();
		CollectActivityTest.tapDialog("立即更新");
		// Gives the download a second of looper time to write the file.
		Host.idleFor(1000);
		// The package is saved as update.apk in the app's external files directory.
		assertTrue(new File(settings.getExternalFilesDir(null), "update.apk").exists());
		Intent install = Shadows.shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// the installer reads it through the app's provider, as Android 7 and later require
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}
}
