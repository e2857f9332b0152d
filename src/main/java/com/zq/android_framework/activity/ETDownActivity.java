/*
 * Shows a web page in a WebView with JavaScript enabled and " jzst" added to the user agent. If
 * the intent carries a non-empty "url" extra, that page loads directly and the share button is
 * hidden. Otherwise DownTask fetches the page address in the background and loads it with "?type="
 * plus flag. onResume sets flag from whether the com.zenleren.activity package is installed.
 * Because onResume follows onCreate, flag is set by the time DownTask's result is used.
 */
package com.zq.android_framework.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 易推下载界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class ETDownActivity extends BaseActivity implements View.OnClickListener {
	private WebView down_web;
	private ImageButton layout_btn_back;
	private ImageButton btn_share;
	private TextView layout_tv_title;
	MyProgressDialog dialog;
	/**
	 * Set only when DownTask succeeds; the extra read in InitControlsAndBind goes into a local
	 * variable of the same name, not into this field.
	 */
	String url;
	/**
	 * Set in onResume and appended to the DownTask URL as the type query value.
	 */
	String flag;/* 手机是否安装易推 0 没安装， 1 安装了 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.et_loadown);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {

		String url = getIntent().getStringExtra("url");
		// Shown only by DownTask, so it never appears on the direct-URL path.
		dialog = new MyProgressDialog(this, "请稍候");

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		btn_share = (ImageButton) findViewById(R.id.btn_share);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);

		down_web = (WebView) findViewById(R.id.down_web);
		btn_share.setOnClickListener(this);
		WebSettings webSettings = down_web.getSettings();
		webSettings.setNeedInitialFocus(true);
		// 支持 JavaScrip脚本
		webSettings.setJavaScriptEnabled(true);
		// 允许JS自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 在原始UA后追加标识
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " jzst");

		layout_btn_back.setOnClickListener(this);

		// A null or empty extra takes the else branch: the title becomes 易推 and the address comes
		// from the server.
		if (StringUtils.isNotEmpty(url)) {
			btn_share.setVisibility(View.INVISIBLE);
			layout_tv_title.setText("详情");
			down_web.loadUrl(url);
		} else {
			layout_tv_title.setText("易推");
			// 加载数据
			DownTask downTask = new DownTask();
			downTask.execute();
		}
	}

	@Override
	public void onClick(View v) {
		// The share branch passes the url field, which stays null until DownTask has loaded a
		// page.
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.btn_share) {
			// 分享
			AppUtil.ShareSDK(this, url, ZQConfig.ShareContext(this), ImageUtils.getShareIcon(this,"shareicon_etui.png",R.raw.shareicon_etui), null);
		}
	}

	/**
	 * Runs GetDown(1) off the main thread; in the result, msg holds either an error text or the
	 * page address, depending on ret.
	 */
	class DownTask extends AsyncTask<Void, Integer, OperateResult> {
		@Override
		protected OperateResult doInBackground(Void... arg0) {
			return ZQFactory.Instance().CreateAppEnter().GetDown(1);
		}

		@Override
		protected void onPostExecute(OperateResult result) {
			super.onPostExecute(result);
			// The dialog closes before the result is checked, so it also closes when the result is
			// null.
			dialog.cancel();
			if (result != null) {
				// A ret of "-1" means msg is an error and is shown as a toast; any other ret
				// treats msg as the page URL.
				if (result.getRet().equals("-1")) {
					Toast.ToastMessage(ETDownActivity.this, result.getMsg());
				} else {
					url = result.getMsg();
					// For example, with flag "1" the WebView requests the msg text followed by
					// "?type=1".
					down_web.loadUrl(result.getMsg() + "?type=" + flag);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground, so the dialog is visible for the
			// whole request.
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}
	}

	@Override
	protected void onResume() {
		// Rechecked on every resume, so flag can change after returning from another app, but the
		// page already loaded is not reloaded here.
		if (AppUtil.checkAPP(getApplicationContext(), "com.zenleren.activity")) {
			flag = "1";
		} else {
			flag = "0";
		}
		super.onResume();
	}
}
