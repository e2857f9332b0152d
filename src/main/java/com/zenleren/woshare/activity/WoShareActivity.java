/*
 * Runs a web login and account-binding flow inside a WebView: a caller invokes InitWoShareView,
 * which reads SiteCode and CallBackUrl from an asset XML, builds the layout and loads a start page
 * chosen by the open type. When the WebView begins loading any URL that starts with CallBackUrl,
 * loading is stopped and the URL's parameters decide between close, bind and login outcomes. A
 * login token is checked by the background CheckToken task before success is reported, while the
 * other outcomes go straight to fail, bindSuccess or bindFail. InitWoShareView must run first,
 * because it sets the views and the map that every later step reads.
 */
package com.zenleren.woshare.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenleren.woshare.R;
import com.zenleren.woshare.entiy.UserSession;
import com.zenleren.woshare.factory.ETFactory;
import com.zenleren.woshare.utils.File;
import com.zenleren.woshare.utils.HttpRequestParser;
import com.zenleren.woshare.utils.PullAppInfo;

import java.util.Map;

public class WoShareActivity extends Activity {
	private final String TAG = "WoShareActivity";
	public WebView webView;
	public ImageButton goBackButton;
	private ImageButton refreshButton;
	private ProgressBar progressBar;
	public RelativeLayout bottomBar;
	private int type;
	private Map<String, String> map;
	private String closeWoShare;
	private String token;
	private String openId;
	private String headImg;
	private String nickName;
	private String ignorePwd;
	private String CallBackUrl;
	private String projectType;
	private final int SUCCESS = 1;
	private final int FAIL = 2;
	private final int BIND_FAIL = 3;
	private final int BIND_SUCCESS = 4;

	/**
	 * Config is checked before setContentView, so on a missing or empty map, or a missing
	 * CallBackUrl, fail is called, the activity finishes and the view fields stay null.
	 */
	protected void InitWoShareView(int openType, String projectType) {
		map = getWoShareSDK(WoShareActivity.this);
		if (map == null || map.size() <= 0) {
			Log.e(TAG, "请为您的项目添加WoShareSDK.xml配置文件");
			fail();
			finish();
			return;
		}
		CallBackUrl = map.get("CallBackUrl");
		if (CallBackUrl == null) {
			Log.e(TAG, "请在WoShareSDK.xml配置好您的CallBackUrl");
			fail();
			finish();
			return;
		}
		setContentView(R.layout.gs_layout_webview);
		webView = (WebView) findViewById(R.id.GSWebView);
		goBackButton = (ImageButton) findViewById(R.id.GSBtnGoback);
		refreshButton = (ImageButton) findViewById(R.id.GSBtnRefresh);
		progressBar = (ProgressBar) findViewById(R.id.GSProgressBar);
		bottomBar = (RelativeLayout) findViewById(R.id.GSBottomBar);
		refreshButton.setOnClickListener(onClickListener);
		// The refresh button stays hidden and the progress bar shown until onPageFinished swaps
		// them.
		refreshButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		this.type = openType;
		this.projectType = projectType;
		setWebView();
	}

	/**
	 * With a null projectType, getUrl adds no css parameter.
	 */
	protected void InitWoShareView(int openType) {
		InitWoShareView(openType, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {
		WebSettings webSetting = webView.getSettings();
		// 启用js
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i(TAG, "onPageFinished url " + url);
				progressBar.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.i(TAG, "onPageStarted url " + url);
				progressBar.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				// Matching on page start catches the callback before its page loads; for example,
				// with CallBackUrl "X", a start of "X?access_token=t" is routed to linkToWoShare.
				if (url.startsWith(CallBackUrl))
					linkToWoShare(url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(TAG, "shouldOverrideUrlLoading url " + url);
				// Returning false lets the WebView load every URL itself, so callback detection
				// depends only on onPageStarted.
				return false;
			}
		});
		webView.loadUrl(getUrl(this, type));
	}

	/**
	 * Any exception from reading or parsing is printed and gives null, which InitWoShareView
	 * treats as missing config.
	 */
	private Map<String, String> getWoShareSDK(Context context) {
		Map<String, String> map = null;
		try {
			String xml = File.getFromAssetsFoString(context, "WoShareSDK.xml");
			map = PullAppInfo.parse(xml);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * IsMobile is always 1. Type 0 and any unlisted type add nothing, type 1 adds type=0 and type
	 * 2 adds type=2, while types 3 and 4 replace the whole URL with the bind page (BindType 1 or
	 * 2), dropping IsMobile and css.
	 */
	private String getUrl(Context context, int type) {
		String url = "";
		boolean isMoblie = true;
		int IsMobile = isMoblie ? 1 : 0;
		url = "https://www.woshare.com/?SiteCode=" + map.get("SiteCode")
				+ "&CallBackUrl=" + CallBackUrl + "&IsMobile=" + IsMobile;
		if (!TextUtils.isEmpty(projectType)) {
			url += "&css=" + projectType;
		}
		switch (type) {
		case 0:
			break;
		case 1:
			url += "&type=" + 0;
			break;
		case 2:
			url += "&type=" + 2;
			break;
		case 3:
			url = "https://www.woshare.com/otherBind/Other.aspx?BindType=1"
					+ "&CallBackUrl=" + CallBackUrl + "&SiteCode="
					+ map.get("SiteCode");
			break;
		case 4:
			url = "https://www.woshare.com/otherBind/Other.aspx?BindType=2"
					+ "&CallBackUrl=" + CallBackUrl + "&SiteCode="
					+ map.get("SiteCode");
			break;
		default:
			Log.i(TAG, "登录地址=" + url);
			break;
		}
		return url;
	}

	private void linkToWoShare(String url) {
		// Stopping here keeps the callback page itself from loading; an empty parameter map then
		// returns without reporting any outcome.
		webView.stopLoading();
		Map<String, String> map = HttpRequestParser.GetResultParameters(url);
		if (map == null || map.size() <= 0) {
			return;
		}
		closeWoShare = map.get("CloseWoshare");
		// CloseWoshare=1 takes precedence over the bind and login branches.
		if (closeWoShare != null && closeWoShare.equals("1")) {
			fail();
		} else {
			// The text "OpenId" anywhere in the URL selects the bind branch, even when the OpenId
			// parameter is absent, in which case bindFail is called.
			if (url.contains("OpenId")) {
				openId = map.get("OpenId");
				headImg = map.get("HeadImg");
				nickName = map.get("NickName");
				if (openId != null) {
					Log.e(TAG, "绑定成功 openId = " + openId);
					bindSuccess(openId, nickName, headImg);
				} else {
					Log.e(TAG, "绑定失败");
					bindFail();
				}
			} else {
				token = map.get("access_token");
				ignorePwd = map.get("igpd");
				if (token != null) {
					Log.e(TAG, "登录成功");
					// ignorePwd is stored in a field here and read later in onPostExecute.
					new CheckToken().execute(token);
				} else {
					Log.e(TAG, "登录失败");
					fail();
				}
			}
		}
	}

	public void success(String token, String userCode, String ig) {

	}

	public void success(String token, String userCode) {

	}

	public void fail() {

	}

	public void bindSuccess(String open, String nickName, String headImg) {

	}

	public void bindFail() {

	}

	/**
	 * doInBackground runs off the UI thread; onPostExecute runs on it. A null session, or one
	 * whose success is not "true", leads to no callback at all.
	 */
	class CheckToken extends AsyncTask<String, Integer, UserSession> {
		private String token;
		private String userCode;

		@Override
		protected UserSession doInBackground(String... param) {
			token = param[0];
			UserSession session = ETFactory.Instance().CreateUser()
					.CheckToken(token);
			return session;
		}

		@Override
		protected void onPostExecute(UserSession result) {
			if (result != null) {
				if (result.getSuccess().equals("true")) {
					// The user code comes from the session's error message field, and both success
					// overloads are called in turn, the second also passing the igpd value.
					userCode = result.getErrormessage();
					success(token, userCode);
					success(token, userCode, ignorePwd);
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * 通过CookieManager清除 WebView 所包含的Cookie
	 */
	public void clearCookies() {
		CookieManager cm = CookieManager.getInstance();
		cm.removeAllCookie();
	}

	/**
	 * Only the refresh button is wired here; reloading re-runs onPageStarted, so reloading a
	 * callback URL goes through linkToWoShare again.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.GSBtnRefresh) {
				webView.reload();
			}
		}
	};
}
