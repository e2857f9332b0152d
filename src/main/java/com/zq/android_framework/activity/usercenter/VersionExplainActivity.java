/*
 * Shows the remark text of the app's version entry in a WebView, behind a shared progress dialog.
 * onCreate inflates the layout and calls InitControlsAndBind, which configures the WebView, wires
 * the back button and then starts LoadTask. The task fetches version info for the installed
 * package code in the background. On the UI thread it wraps the first entry's remark in an HTML
 * body and loads it. The single MyProgressDialog is shown and cancelled twice: by LoadTask around
 * the request, and by the WebViewClient around page loading.
 */
package com.zq.android_framework.activity.usercenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.VersionInfoResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.Toast;
import com.zq.common.update.VersionInfo;
import com.zq.controls.dialog.MyProgressDialog;

public class VersionExplainActivity extends BaseActivity implements View.OnClickListener{
	WebView webView;
	MyProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_explain_layout);
		System.gc();
		InitControlsAndBind();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	private void InitControlsAndBind(){
		dialog = new MyProgressDialog(this, null);
		TextView layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("版本说明");
		ImageButton btnBack = (ImageButton)findViewById(R.id.layout_btn_back);
		webView = (WebView)findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置宽度适应
		ws.setDefaultTextEncodingName("UTF-8");
		ws.setSupportZoom(true);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				dialog.cancel();
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				dialog.setBackClick(dialog, null, true);
				dialog.show();
			}
		});
		
		btnBack.setOnClickListener(this);
		
		// Started last, because onPreExecute and onPostExecute use the dialog and webView fields
		// assigned above.
		new LoadTask().execute();
	}
	
	private void DoBack(){
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		}
	}
	
	class LoadTask extends AsyncTask<Void, Integer, VersionInfoResult>{

		@Override
		protected VersionInfoResult doInBackground(Void... params) {
			// Runs off the UI thread and passes 1 and the installed package code, as a string, to
			// GetAppVersion.
			return ZQFactory.Instance().CreateAppEnter().GetAppVersion(1, String.valueOf(AppUtil.getPackageCode(VersionExplainActivity.this)));
		}

		@Override
		protected void onPostExecute(VersionInfoResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result, a null list and an empty list all fall through to the failure toast;
			// otherwise only the first entry is used.
			if (result !=null && result.getVersioninfolist()!=null && result.getVersioninfolist().size()!=0) {
				VersionInfo vi = result.getVersioninfolist().get(0);
				String content = String.format("<html><body>%s</body></html>", vi.getRemark());
				// loadData reads the string as URL-escaped, so literal % and # are escaped. % is
				// replaced first so that the %23 inserted by the second replace is not escaped
				// again; for example "50%#1" becomes "50%25#1" and then "50%25%231".
				webView.loadData(content.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
			}else {
				Toast.makeText(VersionExplainActivity.this, "获取版本失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}
		
	}
}
