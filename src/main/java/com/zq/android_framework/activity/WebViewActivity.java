/*
 * Displays web content whose source is chosen by the "what" extra: either the URL from
 * "stloadurl2014" is loaded directly, or, for productinfo, preferent and draw, HTML is fetched by
 * an AsyncTask from a DAO and injected with loadData. InitControlsAndBind checks the extras and
 * lays out the title bar. Only when the network check passes does it start LoadUrl and attach the
 * WebView client, the chrome client and the download listener. The client counts finished pages in
 * redirectCount, which decides how later navigations are routed, and it records a scan-log entry
 * while the application's scan flag is set. onActivityResult completes file uploads the page
 * started, and onDestroy destroys the WebView and cancels pending tasks.
 */
package com.zq.android_framework.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.android_framework.R;
import com.zq.android_framework.asynctask.UpdateVisitTask;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.ContentInfo;
import com.zq.android_framework.model.usercenter.ActiveDetails;
import com.zq.android_framework.model.usercenter.ActiveDetailsResult;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.CommonUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.FinalUtils;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.common.image.ImageUtils;
import com.zq.common.js.ChromeFileBrower;
import com.zq.common.js.ICameraFilePath;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.util.WebviewUtils;

import java.io.File;

/**
 * 显示网页的activity
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;// 网页显示容器

	private final String TAG = "WebViewActivity";
	private String loadUrl;// 加载的URL
	private ImageButton btnGoBack;// 返回键
	private TextView tvTitle;// 标题
	private RelativeLayout bottom_bar;// 底部栏
	private RelativeLayout relativeLayout;
	/**
	 * Selects the LoadUrl branch, the scan-log type in onPageFinished, and the "midPage" routing
	 * in shouldOverrideUrlLoading.
	 */
	private String what;// 标识
	/**
	 * Set only in the member and unit branch of LoadUrl; it is passed to insertScanLogToUM.
	 */
	private String detailID;// 详情id
	private MyProgressDialog dialog;// 进度
	private String shareLogo;// 分享的图标
	private ProgressBar progressBar;// loaing
	private ImageButton btnRefresh;// 刷新按钮
	private ImageButton btnShare;// 分享按钮

	private InsertScanLog insertScanLog;
	/**
	 * When non-empty, it replaces the page title in the share text and in the scan-log records.
	 */
	private String umname;

	/**
	 * Filled by the ChromeFileBrower callback and read in onActivityResult when the camera returns
	 * no intent.
	 */
	private String mCameraFilePath;

	User user;

	/**
	 * Return value of shouldOverrideUrlLoading for URLs the app does not route itself; false lets
	 * the WebView follow the link on its own instead of through view.loadUrl.
	 */
	private boolean isReturnTure = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		// Assigned before InitControlsAndBind because the tasks and the share action read
		// getRootUrl from it.
		application = (MyApplication) getApplication();
		InitControlsAndBind();
	}
	private MyApplication application;

	private void InitControlsAndBind() {
		user = ConfigHelper.GetUserInfo(this);
		relativeLayout = (RelativeLayout) findViewById(R.id.layout_group);
		loadUrl = getIntent().getStringExtra("stloadurl2014");
		what = StringUtils
				.SafeString(getIntent().getStringExtra("what"));
		shareLogo = StringUtils.SafeString(getIntent().getStringExtra(
				"shareLogo"));
		umname = StringUtils
				.SafeString(getIntent().getStringExtra("umname"));
		productID = getIntent().getIntExtra("STproductid2014", 0);
		isReturnTure = getIntent().getBooleanExtra("isReturnTure", true);
		// The activity closes only when all three conditions hold. Example: what="draw" with no
		// URL and no product id continues, and DrawTask runs with id 0. When it does close, the
		// views are never looked up, so webView stays null for onDestroy.
		if (StringUtils.isEmpty(loadUrl) && productID <= 0
				&& (what.equals("product") || what.equals("preferent"))) {
			Toast.makeText(this, "参数有误", Toast.LENGTH_SHORT).show();
			finishActivity();
		} else {
			tvTitle = (TextView) findViewById(R.id.layout_tv_title);
			bottom_bar = (RelativeLayout) findViewById(R.id.bottom_bar);
			webView = (WebView) findViewById(R.id.webView);
			findViewById(R.id.layout_btn_back).setOnClickListener(this);
			btnGoBack = (ImageButton) findViewById(R.id.btn_goback);
			btnRefresh = (ImageButton) findViewById(R.id.btn_refresh);
			btnShare = ((ImageButton) findViewById(R.id.layout_btn_add));
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			dialog = new MyProgressDialog(this, getResources().getString(
					R.string.str_loading));
			btnShare.setImageResource(R.drawable.icon_share_android_40);
			btnGoBack.setOnClickListener(this);
			btnRefresh.setOnClickListener(this);
			btnShare.setOnClickListener(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// The title fills the bar, keeping 84dp free on each side for the buttons; its maximum
			// width is the first value of getScreenRect minus 200.
			lp.setMargins(ScreenUtils.dip2px(this, 84), 0,
					ScreenUtils.dip2px(this, 84), 0);
			tvTitle.setGravity(Gravity.CENTER);
			tvTitle.setLayoutParams(lp);
			tvTitle.setMaxWidth(ScreenUtils.getScreenRect(this)[0] - 200);
			// When offline, no WebView setup or loading happens, so the page stays blank.
			if (AppUtil.CheckNetworkState(this)) {
				progressBar.setVisibility(View.VISIBLE);
				Log.e(TAG, "LoadUrl2");
				LoadUrl();
				webView.setWebViewClient(new WebViewClient() {

					public void onPageFinished(WebView view, String url) {
						System.out.println("WebViewActivity onPageFinished "
								+ url);
						// Counts every finished page and is never reset, so only navigations
						// before the first finish see 0 in shouldOverrideUrlLoading.
						redirectCount++;
						// The visibility of bottom_bar selects the loading indicator. When it is
						// GONE (productinfo, preferent), the modal dialog is used; otherwise the
						// progress bar and the refresh button swap places.
						if (bottom_bar.getVisibility() == View.GONE) {
							dialog.cancel();
						} else {
							progressBar.setVisibility(View.GONE);
							btnRefresh.setVisibility(View.VISIBLE);
						}
						// A title passed in the "sttitlekey2014" extra takes precedence over the
						// page's own title.
						if (StringUtils.isEmpty(getIntent().getStringExtra(
								"sttitlekey2014")))
							tvTitle.setText(webView.getTitle());
						else
							tvTitle.setText(getIntent().getStringExtra(
									"sttitlekey2014"));
						// unit logs as type 9, member as type 10, and everything else as a plain
						// link. Each path clears the application scan flag, so only the first page
						// finished after a scan is recorded.
						if (what.equals("unit"))
							insertScanLogToUM(9, detailID);
						else if (what.equals("member"))
							insertScanLogToUM(10, detailID);
						else
							insertScanLog();
					}

					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						System.out.println("WebViewActivity onPageStarted "
								+ url);
						if (bottom_bar.getVisibility() == View.GONE) {
							dialog.setBackClick(dialog, null, false);
							dialog.show();
						} else {
							progressBar.setVisibility(View.VISIBLE);
							btnRefresh.setVisibility(View.GONE);
						}
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						System.out
								.println("WebViewActivity shouldOverrideUrlLoading "
										+ url);

						// In midPage mode every URL is loaded inside this WebView.
						if (what.equals("midPage")) {// 中间状态
							System.out.println("WebViewActivity what = midPage");
							view.loadUrl(url);
						} else if (redirectCount == 0) {// 是初始的url
							System.out
									.println("WebViewActivity isFirst = true");
							if (url.equals(loadUrl)
									|| url.equals(loadUrl + "/")) {
								view.loadUrl(url);
							}
						} else {// 解析筛选自己app的URL
							System.out
									.println("WebViewActivity 解析");
							// After the first page, ZQUrlFilter may open a native screen for the
							// URL; if it does, the navigation is consumed here.
							if (ZQUrlFilter
									.urlToActivity(new UrlParams(WebViewActivity.this, url,true,isReturnTure))) {
								return true;
							}else {
								// With isReturnTure false, returning false lets the WebView load
								// the URL itself. With it true, the URL is loaded explicitly and
								// true is returned.
								if(!isReturnTure) return false;
								view.loadUrl(url);
							}
						}
						return isReturnTure;
					}

				});
				// mUploadMessage is probably still null when passed here, so the openFileChooser
				// override below captures the real callback.
				webView.setWebChromeClient(new ChromeFileBrower(this,
						mUploadMessage, new ICameraFilePath() {

							@Override
							public void returnCameraPath(String path) {
								// Stored so onActivityResult can find the photo when the camera
								// returns without an intent.
								mCameraFilePath = path;
							}
						}) {
					// the page's upload callback, answered in onActivityResult
					@Override
					public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
						mUploadMessage = uploadMsg;
						super.openFileChooser(uploadMsg, acceptType, capture);
					}
				});
				webView.setDownloadListener(new DownloadListener() {

					@Override
					public void onDownloadStart(String url,
							String userAgent, String contentDisposition,
							String mimetype, long contentLength) {
						// Downloads are handed to CommonUtil. If the page has no title (the
						// navigation went straight to a file), the activity closes.
						CommonUtil.download(WebViewActivity.this, url);
						Toast.makeText(WebViewActivity.this, "正在下载…",
								FinalUtils.TIME_TOAST).show();
						if (StringUtils.isEmpty(webView.getTitle()))
							DoBack();
					}
				});
			}
		}

	}

	private void LoadUrl() {
		//websettings初始化
		WebSettings ws = webView.getSettings();
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setNeedInitialFocus(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		// The token "jzst" is appended after a space to the WebView's existing user agent.
		ws.setUserAgentString(ws.getUserAgentString() + " " + "jzst");
		// setDisplayZoomControls exists only from API 11, so older devices keep the built-in
		// controls visible.
		if (Build.VERSION.SDK_INT >= 11) {
			ws.setDisplayZoomControls(false);
		}
		//loadAction
		if (what.equals("longguang") || what.endsWith("product")) {// 该部分涉及到登录状态
			Log.e(TAG, "要跳带登录的网页");
			CookieSyncManager.createInstance(WebViewActivity.this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			bottom_bar.setVisibility(View.VISIBLE);
			btnShare.setVisibility(View.VISIBLE);
			webView.loadUrl(loadUrl);
		}
		else if (what.equals("productinfo")) {
			Log.e(TAG, "productinfo");
			// productinfo, preferent and draw render fetched HTML in a single column and take
			// their title from the extra instead of from the page.
			ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			tvTitle.setText(getIntent().getStringExtra("sttitlekey2014"));
			btnShare.setVisibility(View.GONE);
			// Hiding bottom_bar here switches onPageStarted and onPageFinished to the modal
			// dialog.
			bottom_bar.setVisibility(View.GONE);
			pt = new PageTask();
			pt.execute();
		} else if (what.equals("preferent")) {
			Log.e(TAG, "preferent");
			ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			tvTitle.setText(getIntent().getStringExtra("sttitlekey2014"));
			btnShare.setVisibility(View.GONE);
			bottom_bar.setVisibility(View.GONE);
			nt = new NewsTask();
			nt.execute(productID);
		} else if (what.equals("draw")) {
			Log.e(TAG, "draw");
			ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			tvTitle.setText(getIntent().getStringExtra("sttitlekey2014"));
			btnShare.setVisibility(View.GONE);
			bottom_bar.setVisibility(View.VISIBLE);
			dt = new DrawTask();
			dt.execute(productID);
		} else if (what.equals("member") || what.equals("unit")) {
			// accessType and detailID must be integer strings, because both go through
			// Integer.parseInt for UpdateVisitTask.
			String accessType = getIntent().getStringExtra("accessType");
			detailID = getIntent().getStringExtra("detailID");
			ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			tvTitle.setText(getIntent().getStringExtra("sttitlekey2014"));
			btnShare.setVisibility(View.VISIBLE);
			bottom_bar.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.GONE);
			webView.loadUrl(loadUrl);
			// The visit is reported with user id 0 when no user is stored or when SafeInt falls
			// back to its default.
			if(user!=null)
				new UpdateVisitTask().execute(Integer.parseInt(accessType),Integer.parseInt(detailID),StringUtils.SafeInt(user.getUserID(), 0));
			else
				new UpdateVisitTask().execute(Integer.parseInt(accessType),Integer.parseInt(detailID),0);
		} else {
			bottom_bar.setVisibility(View.VISIBLE);
			// The share button shows unless the caller passes isShare=false.
			boolean isShare = getIntent()
					.getBooleanExtra("isShare", true);
			if (isShare)
				btnShare.setVisibility(View.VISIBLE);
			else
				btnShare.setVisibility(View.GONE);
			webView.loadUrl(loadUrl);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.btn_goback) {
			if (webView.canGoBack())
				webView.goBack();
			else
				Toast.ToastMessage(getApplicationContext(), "已经是最前");
		} else if (id == R.id.btn_refresh) {
			// The progress bar is shown right away instead of waiting for onPageStarted.
			webView.reload();
			btnRefresh.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else if (id == R.id.layout_btn_add) {
			String shareimgUrl = shareLogo;
			// Example: a shareLogo of "img/a.png" becomes the root URL plus "img/a.png".
			if (!shareimgUrl.contains("http://") && !shareimgUrl.contains("https://"))
				shareimgUrl = application.getRootUrl() + shareLogo;
			// The icon passed to ShareSDK is resolved through ImageUtils using the file in
			// ImageLoader's disk cache for that URL; the title is umname or, when it is empty, the
			// page title.
			AppUtil.ShareSDK(WebViewActivity.this, loadUrl,
					umname.isEmpty() ? webView.getTitle() : umname, ImageUtils.getLocalImagePath(WebViewActivity.this, shareimgUrl,
							ImageLoader.getInstance().getDiskCache().get(shareimgUrl).getPath(), application.getRootUrl(), "shareicon.png", R.raw.shareicon),shareimgUrl);
		}
	}

	private PageTask pt;

	private Integer productID;// 商品id

	// 加载商品
	class PageTask extends AsyncTask<Void, Integer, ContentInfo> {
		@Override
		protected ContentInfo doInBackground(Void... params) {
			// productID is turned into a string by concatenation; it is 0 when the extra was
			// missing.
			return ZQFactory.Instance().CreateProductDao()
					.GetContent(productID + "");
		}

		@Override
		protected void onPostExecute(ContentInfo result) {
			super.onPostExecute(result);
			if (result != null && !StringUtils.isEmpty(result.getContent())) {
				String data = WebviewUtils.ReplaceHtml(application.getRootUrl(),
						result.getContent());
				System.out.println("商品详情 = " + result.getContent());
				// loadData treats its input as URL-encoded, so "%" is escaped first and "#"
				// second. Reversing the order would turn "#" into "%23" and then into "%2523".
				webView.loadData(data.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
			} else {
				// The progress bar is hidden here only when there is no content.
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private NewsTask nt;

	private DrawTask dt;

	// 加载优惠详情
	class NewsTask extends
			AsyncTask<Integer, Integer, CompanyPreferentInfo2> {
		@Override
		protected CompanyPreferentInfo2 doInBackground(
				Integer... params) {
			System.out.print(params[0] + "==");
			return ZQFactory.Instance().CreateProductDao()
					.GetPreferentialDetail(params[0]);
		}

		@Override
		protected void onPostExecute(
				CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			// Only the first preferential entry is rendered, and it is cast to
			// CompanyPreferentDetail2.
			if (result != null && result.getPreferential() != null
					&& result.getPreferential().size() != 0) {
				CompanyPreferentDetail2 pcs = (CompanyPreferentDetail2) result
						.getPreferential().get(0);
				String data = WebviewUtils.ReplaceHtml(application.getRootUrl(),
						pcs.getExplanation());
				webView.loadData(data.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	// 活动详情
	class DrawTask extends
			AsyncTask<Integer, Integer, ActiveDetailsResult> {
		@Override
		protected ActiveDetailsResult doInBackground(
				Integer... params) {
			System.out.print(params[0] + "==");
			return ZQFactory.Instance().CreateUser()
					.GetActiveDetails(params[0]);
		}

		@Override
		protected void onPostExecute(ActiveDetailsResult result) {
			super.onPostExecute(result);
			// The dialog closes before the result is checked. A ret of "-1" shows the server
			// message instead of a page, and a null result leaves the page blank.
			dialog.cancel();
			if (result != null) {
				if (result.getRet().equals("-1")) {
					Toast.ToastMessage(WebViewActivity.this, result.getMsg());
				} else {
					ActiveDetails detail=result.getInfo();
					String data = WebviewUtils.ReplaceHtml(application.getRootUrl(),
							detail.getRemark());
					webView.loadData(data.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// webView is null when the parameter check finished the activity early.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		// Tasks still running are cancelled so their onPostExecute does not touch the destroyed
		// WebView.
		if (pt != null)
			pt.cancel(true);
		if (nt != null)
			nt.cancel(true);
		if (dt != null)
			dt.cancel(true);
		System.gc();
	}

	private void DoBack() {
		finishActivity();
	}

	

	private void insertScanLog() {
		// Title fallback: umname if set; otherwise the title bar text, unless it is empty or
		// starts with "加载中", in which case loadUrl is used.
		if (application.isScan()) {
			String url = loadUrl;
			String inertTitle;
			if (umname.isEmpty()) {
				if (tvTitle.getText().toString().startsWith("加载中") || StringUtils.isEmpty(tvTitle.getText().toString()))
					inertTitle = loadUrl;
				else
					inertTitle = tvTitle.getText().toString();
			} else
				inertTitle = umname;

			// The flag is cleared before inserting, so repeated page finishes after one scan add
			// only one record.
			application.setScan(false);
			insertScanLog = new InsertScanLog(this);
			insertScanLog.insertLink(inertTitle, loadUrl,
					StringUtils.SafeString(shareLogo));
			insertScanLog.close();
		}
	}

	private ValueCallback<Uri> mUploadMessage;

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (mUploadMessage != null) {
			// The result is null when the picker was cancelled or returned no intent.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();

			// The camera case: the result is OK but there is no intent. The file at
			// mCameraFilePath is used only if it exists.
			if (result == null && intent == null && resultCode == RESULT_OK) {
				File cameraFile = new File(mCameraFilePath);
				if (cameraFile.exists()) {
					result = Uri.fromFile(cameraFile);
					// Broadcast to the media scanner that we have a new photo
					// so it will be added into the gallery for the user.
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
				}
			}

			// The callback is always answered, with null on cancel, and then cleared so the page's
			// chooser is released and a later result cannot reuse it.
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}

	// 添加扫一扫记录
	private void insertScanLogToUM(int type, String id) {
		// Only types 9 (unit) and 10 (member) insert a record; any other type just clears the scan
		// flag.
		if (application.isScan()) {
			application.setScan(false);
			insertScanLog = new InsertScanLog(this);
			if (type == 9)
				insertScanLog.insertUnitWeb(
						id,
						umname.isEmpty() ? tvTitle.getText().toString()
								: umname, loadUrl,
						StringUtils.SafeString(shareLogo));
			if (type == 10)
				insertScanLog.insertMemberWeb(
						id,
						umname.isEmpty() ? tvTitle.getText().toString()
								: umname, loadUrl,
						StringUtils.SafeString(shareLogo));
			insertScanLog.close();
		}
	}

	/**
	 * Zero only until the first onPageFinished; reloads keep increasing it.
	 */
	private int redirectCount = 0;
	
}
