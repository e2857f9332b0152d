/*
 * Tests the in-app browser as routing opens it. routed hands an address to ZQUrlFilter the way a
 * scan or a tapped link does, and returns the started intent, which must name WebViewActivity; the
 * test then builds the browser from that intent. The first test plays a unit page through its
 * WebViewClient, download listener, chrome client and share button. The second checks that partner
 * sites get the signed-in user's encoded credentials and that old cookies are cleared. Both rely
 * on seed's reset and on signing in before routing.
 */
package com.zq.android_framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zq.android_framework.R;
import com.zq.android_framework.Views;
import com.zq.android_framework.asynctask.GetScanRedirectConfig;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.qrcode.ScanLogDBHelper;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.common.encode.BTS;
import com.zq.goodshantou.Host;

import stubs.webservice.StubServer;

/** The in-app browser, in the modes its callers open it with. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	/**
	 * Assigned in seed so the tests can read and change its tables.
	 */
	StubServer server;

	@Before
	public void seed() {
		server = Host.server();
		server.reset();
	}

	/** The page the app opens for this address, as a scan or a tapped link routes it. */
	static Intent routed(Activity from, String url) {
		ZQUrlFilter.urlToActivity(new UrlParams(from, url, true, true));
		// Routing may finish asynchronously, so the looper is idled before the started intent is
		// read.
		Host.idle();
		Intent page = Views.next();
		// Fails here if the address was routed to a native screen instead of the browser.
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		return page;
	}

	static WebView web(Activity browser) {
		return (WebView) browser.findViewById(R.id.webView);
	}

	// S22: a unit's page counts the visit; on it, site links open app screens, others load here, files upload and download, share
	@Test
	public void unitPageCountsTheVisitAndRoutesItsLinks() {
		Host.signIn(RuntimeEnvironment.getApplication(), "WS10001");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// The redirect configuration is fetched and allowed to settle before the unit address is
		// routed.
		new GetScanRedirectConfig(from).execute();
		Host.idle();
		WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, routed(from, "http://portal.example/m/UnitDetail/3")).setup().get();
		Host.idle();
		WebView page = web(browser);
		// The browser does not load the unit address itself; it loads the partner address for unit
		// 3.
		assertEquals("http://www.partner.example/unit/3", Shadows.shadowOf(page).getLastLoadedUrl());
		// Visit type, object id and user id are joined into one string, so a mismatch shows all
		// three at once.
		assertEquals("[9, 3, 2]", "[" + server.table("visits").get(0).get("type") + ", " + server.table("visits").get(0).get("objid") + ", "
				+ server.table("visits").get(0).get("userid") + "]");
		// Unit 3 is the third row, at index 2, and its access count is stored as a string.
		assertEquals("13", server.table("units").get(2).get("accesscount"));

		// a scanned page is written to the scan history once it has loaded
		((MyApplication) browser.getApplication()).setScan(true);
		WebViewClient client = Shadows.shadowOf(page).getWebViewClient();
		// The page is driven through the client by hand, started and then finished, the order a
		// real load gives.
		client.onPageStarted(page, "http://www.partner.example/unit/3", null);
		client.onPageFinished(page, "http://www.partner.example/unit/3");
		Cursor history = new ScanLogDBHelper(browser).queryScanLog();
		assertTrue(history.moveToFirst());
		// The history row holds the unit id as title, the page name as content and the loaded
		// address as message.
		assertEquals("3|单位详情|http://www.partner.example/unit/3", history.getString(history.getColumnIndex("title")) + "|"
				+ history.getString(history.getColumnIndex("content")) + "|" + history.getString(history.getColumnIndex("message")));
		history.close();
		// A portal news address is taken over by the app: true is returned and the article screen
		// starts with id 1.
		assertTrue(client.shouldOverrideUrlLoading(page, "http://portal.example/m/n/1"));
		Intent news = Views.next();
		assertEquals(STDedailtActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("1", news.getStringExtra("id"));
		// A partner address is also reported as handled, but the browser loads it itself and
		// starts no screen.
		assertTrue(client.shouldOverrideUrlLoading(page, "http://www.partner.example/unit/3/staff"));
		assertEquals("http://www.partner.example/unit/3/staff", Shadows.shadowOf(page).getLastLoadedUrl());
		// Null here means the previous call started no activity.
		assertNull(Views.next());

		// A pdf with a content length of 100 makes the browser show a toast and queue exactly one
		// DownloadManager request.
		Shadows.shadowOf(page).getDownloadListener().onDownloadStart("http://www.partner.example/files/guide.pdf", "", "", "application/pdf", 100);
		assertEquals("正在下载…", ShadowToast.getTextOfLatestToast());
		DownloadManager downloads = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, Shadows.shadowOf(downloads).getRequestCount());

		// a file input of the page: the chooser opens and the chosen file reaches the page
		final Uri[][] uploaded = new Uri[1][];
		// The params object supplies only an open mode and an image accept type; the chooser
		// checked below is built by the browser from that type.
		Shadows.shadowOf(page).getWebChromeClient().onShowFileChooser(page, value -> uploaded[0] = value, new WebChromeClient.FileChooserParams() {
			public int getMode() { return MODE_OPEN; }
			public String[] getAcceptTypes() { return new String[] { "image/*" }; }
			public boolean isCaptureEnabled() { return false; }
			public CharSequence getTitle() { return null; }
			public String getFilenameHint() { return null; }
			public Intent createIntent() { return null; }
		});
		Intent chooser = Shadows.shadowOf(browser).getNextStartedActivity();
		// The browser wraps its picker in a chooser, so the accept type sits on the EXTRA_INTENT
		// inside it.
		assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// An OK result with a data uri goes to the browser, which passes it to the page's
		// callback.
		Shadows.shadowOf(browser).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
		// The page receives the chosen uri as the first and only element.
		assertEquals("content://media/external/images/7", uploaded[0][0].toString());

		browser.findViewById(R.id.layout_btn_add).performClick();
		// This test does not clear the recorded shares, so the last one is read.
		OnekeyShare shared = OnekeyShare.shared.get(OnekeyShare.shared.size() - 1);
		assertEquals("http://www.partner.example/unit/3", shared.url);
		// The share carries the loaded address and the unit's image address.
		assertEquals("http://img.backend.example/upload/unit3_face.png", shared.imageUrl);

		// the site's home page closes the browser, back to the main screen
		assertTrue(client.shouldOverrideUrlLoading(page, "http://home.portal.example/"));
		assertTrue(browser.isFinishing());
	}

	// S33: a shop with its own mall and a product sold elsewhere open their sites with the user's name and password
	@Test
	public void partnerSitesGetTheSignedInUser() throws Exception {
		// The third company row gets a mall address and the first product a buy address, so both
		// open partner sites.
		server.table("companies").get(2).put("jumpurl", "http://mall.partner.example/shop?s=3");
		server.table("products").get(0).put("linkbuyurl", "http://buy.partner.example/p/1");
		// A stale cookie is planted so the test can check that it is gone once the mall has
		// loaded.
		CookieManager.getInstance().setCookie("http://mall.partner.example/", "session=old");
		Activity shell = Views.startApp();
		// Consumes the screen the app start launched, so later lookups see only what routing
		// starts.
		Views.next();
		Host.signIn(shell, "WS10001");

		Intent mall = routed(shell, "http://nanaodigital.portal.example/");
		Uri url = Uri.parse(mall.getStringExtra("stloadurl2014"));
		// The mall address comes first, and the credentials are appended from the first ampersand
		// on.
		assertEquals("http://mall.partner.example/shop?s=3", url.toString().substring(0, url.toString().indexOf("&")));
		// user, pwd and cid are each BTS-encoded; user decodes to the signed-in user's name.
		assertEquals("13800138001", BTS.decodeBTS(url.getQueryParameter("user")));
		// Only the NotPwd; prefix of the decoded password is checked.
		assertTrue(BTS.decodeBTS(url.getQueryParameter("pwd")).startsWith("NotPwd;"));
		assertEquals("3", BTS.decodeBTS(url.getQueryParameter("cid")));
		// The title extra is the company's name.
		assertEquals("南澳数码城", mall.getStringExtra("sttitlekey2014"));
		WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, mall).setup().get();
		// The browser loads the built address unchanged.
		assertEquals(url.toString(), Shadows.shadowOf(web(browser)).getLastLoadedUrl());
		// No cookies remain, so the old session is gone.
		assertFalse(CookieManager.getInstance().hasCookies());

		Intent product = routed(shell, "http://portal.example/m/pr1");
		// The product route marks the intent with what=product and builds its address from the
		// product's buy link.
		assertEquals("product", product.getStringExtra("what"));
		url = Uri.parse(product.getStringExtra("stloadurl2014"));
		assertEquals("/p/1", url.getPath());
		// The same user credential is appended to the product address.
		assertEquals("13800138001", BTS.decodeBTS(url.getQueryParameter("user")));
	}
}
