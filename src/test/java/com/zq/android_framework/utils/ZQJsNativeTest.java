/*
 * Calls ZQJsNative's static bridge methods against the web view of a WebViewActivity, then checks
 * their effects through Robolectric shadows. Most of these calls answer a JSON string whose "ret"
 * is "1" on success and "0" otherwise. The second test goes through the page's chrome client
 * instead. Once progress reaches 100, the client loads a javascript: URL that defines
 * window.HostApp. Prompts whose message is {"method","args"} JSON then reach the named method, and
 * its answer comes back as the prompt's result.
 */
package com.zq.android_framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.goodshantou.Host;

/** S39: the native calls a page's script makes through the app's bridge, with the browser's web view. */
@RunWith(RobolectricTestRunner.class)
public class ZQJsNativeTest {

	static WebViewActivity browser() {
		// The stub service is started before the activity is built, so the activity's requests
		// reach it; the extra stloadurl2014 gives the page to load.
		Host.server();
		return Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("stloadurl2014", "http://www.partner.example/game/")).setup().get();
	}

	// S39: log and alert, open a page, keep a file in the page's own SD-card folder, toast, call, take a picture, go back
	@Test
	public void aPageCallsTheAppThroughTheBridge() {
		WebViewActivity browser = browser();
		WebView page = (WebView) browser.findViewById(R.id.webView);

		// An empty log message answers ret "0". A non-empty one answers "1" and shows an alert
		// with that text under the title "系统提示".
		assertEquals("{\"msg\":\"\",\"ret\":\"0\"}", ZQJsNative.NativeLog(page, "", 1));
		assertEquals("{\"msg\":\"\",\"ret\":\"1\"}", ZQJsNative.NativeLog(page, "分数已保存", 1));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Views.inDialog("分数已保存") != null && Views.inDialog("系统提示") != null);

		// The address loads in this same web view, as getLastLoadedUrl shows, not in a new screen.
		ZQJsNative.NativeOpenUrl(page, "http://www.partner.example/game/level2");
		assertEquals("http://www.partner.example/game/level2", Shadows.shadowOf(page).getLastLoadedUrl());

		// The file goes in a nested path under the page's "game" folder, and reading it answers
		// the content as msg.
		assertEquals("{\"msg\":\"\",\"ret\":\"1\"}", ZQJsNative.NativeWriteFile(page, "game", "save/score.txt", "高分 120"));
		assertEquals("{\"msg\":\"高分 120\",\"ret\":\"1\"}", ZQJsNative.NativeReadFile(page, "game", "save/score.txt"));
		// A path with ".." that climbs out of the folder answers ret "0" with an empty msg.
		assertEquals("{\"msg\":\"\",\"ret\":\"0\"}", ZQJsNative.NativeReadFile(page, "game", "../../secret.txt"));
		assertEquals("{\"msg\":\"\",\"ret\":\"1\"}", ZQJsNative.NativeDeleteFile(page, "game", "save/score.txt"));
		// The second delete answers "0" because the file is already gone.
		assertEquals("{\"msg\":\"\",\"ret\":\"0\"}", ZQJsNative.NativeDeleteFile(page, "game", "save/score.txt"));

		ZQJsNative.NativeToast(page, "过关了");
		assertEquals("过关了", ShadowToast.getTextOfLatestToast());
		// The number is dialled through an intent whose data is a tel: URI.
		ZQJsNative.NativeCall(page, "075488880000");
		assertEquals("tel:075488880000", Views.next().getData().toString());
		// Taking a picture starts the camera's image-capture intent.
		ZQJsNative.NativeTakePicture(page);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, Views.next().getAction());

		assertFalse(browser.isFinishing());
		// Going back here finishes the browser activity.
		ZQJsNative.NativeGoBack(page);
		assertTrue(browser.isFinishing());
	}

	/** Hands the chrome client a page's prompt as the web view does, and returns the page's answer. */
	static String call(WebChromeClient chrome, WebView page, String message) {
		// The receiver does nothing; getStringResult returns whatever the chrome client confirmed.
		JsPromptResult result = new JsPromptResult(r -> { });
		// onJsPrompt must return true, meaning the client handled the prompt itself.
		assertTrue(chrome.onJsPrompt(page, "http://www.partner.example/game/", message, "HostApp", result));
		return result.getStringResult();
	}

	// S39: the loading page gets the bridge object; its calls reach the scope's methods with the page's web view, and answer
	@Test
	public void aPagesCallsThroughTheBridgeObjectReachTheApp() {
		WebView page = (WebView) browser().findViewById(R.id.webView);
		WebChromeClient chrome = Shadows.shadowOf(page).getWebChromeClient();
		// Reaching 100% progress is what makes the client inject the bridge script.
		chrome.onProgressChanged(page, 100);
		String script = Shadows.shadowOf(page).getLastLoadedUrl();
		assertTrue(script, script.startsWith("javascript:") && script.contains("\"NativeGetOsSdk\"") && script.contains("window.HostApp"));

		// A method's return value comes back wrapped as {"result": value}.
		assertEquals("{\"result\":" + Build.VERSION.SDK_INT + "}", call(chrome, page, "{\"method\":\"NativeGetOsSdk\",\"args\":[]}"));
		call(chrome, page, "{\"method\":\"NativeToast\",\"args\":[\"来自网页\"]}");
		assertEquals("来自网页", ShadowToast.getTextOfLatestToast());
		call(chrome, page, "{\"method\":\"NativeCall\",\"args\":[\"075488880000\"]}");
		assertEquals("tel:075488880000", Views.next().getData().toString());
		// A call without its required argument gives the page a null result.
		assertNull(call(chrome, page, "{\"method\":\"NativeCall\",\"args\":[]}"));
	}
}
