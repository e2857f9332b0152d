/*
 * Shows the usage agreement in a WebView and clears the application's unread-agreement flag on
 * entry. LoadTask reads the agreement text from stored preferences in the background and passes it
 * to the WebView as inline HTML. The WebViewClient shows the shared progress dialog when a page
 * starts loading and cancels it when loading finishes. A missing agreement shows an error toast
 * instead of a page.
 */
package com.zq.android_framework.activity.usercenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserAgreeInfo;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener{
	MyProgressDialog dialog;	 
	WebView webView;
	int type = 1;
	MyApplication application;
	User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_agreement_layout);
		System.gc();
		InitControlsAndBind();		
	}

	@Override
	protected void onDestroy() {
		System.gc();				
		super.onDestroy();
	}
	
	private void InitControlsAndBind()
	{
		application = (MyApplication)getApplication();
		// Clearing the flag on open marks the agreement as read for the rest of the app.
		if(application.isUnreadAgree()){
			application.setUnreadAgree(false);
		}
		user = ConfigHelper.GetUserInfo(this);
		TextView layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		dialog = new MyProgressDialog(this, null);		
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		webView = (WebView)findViewById(R.id.webView);
		// The type extra is read as an int, with 1 passed as the fallback.
		type = StringUtils.SafeInt(getIntent().getStringExtra("type"), 1);
		layout_tv_title.setText("使用协议");
		WebSettings webSettings = webView.getSettings();
	      // The single-column layout fits the text to the screen width, and zoom support lets the
	      // reader enlarge it.
	      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	      webSettings.setDefaultTextEncodingName("UTF-8"); // 设置网页的默认编码为"UTF-8"
          webSettings.setSupportZoom(true);
		  webView.setWebViewClient(new WebViewClient() {
	            @Override  
	            public void onPageFinished(WebView view, String url) {// 页面加载完成  
	            	dialog.cancel();
	            }  
	            @Override  
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {// 页面开始加载  
	            	// Each page load shows the dialog again, and onPageFinished cancels it, so it
	            	// covers exactly the time the page takes to render.
	            	dialog.setBackClick(dialog, null, false);
            		dialog.show();
	            }  
		  });
		  new LoadTask().execute();
	}
	
	private void DoBack()	{		
		finishActivity();
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_btn_back:				
				DoBack();
				break;
			default:
				break;
			}		
	}

	
	class LoadTask extends AsyncTask<Void,Integer,UserAgreeInfo>
	{
		@Override
		protected UserAgreeInfo doInBackground(Void... params) {
			UserAgreeInfo userAgreeInfo = null;
			// The agreement comes from locally stored preferences through ConfigHelper, under a
			// fixed key.
			userAgreeInfo = ConfigHelper.GetUserAgreeByPreference("useragree2014",UserAgreementActivity.this);			
			return userAgreeInfo;
		}
		@Override
		protected void onPostExecute(UserAgreeInfo result) {
			super.onPostExecute(result);
			// The dialog is also cancelled here, so it closes when the result is null and no page
			// load ever starts.
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(UserAgreementActivity.this,getResources().getString(R.string.str_error));
				return;
			}
	        // Removes every "amp;", so "&amp;" becomes "&", for example "a&amp;b" becomes "a&b".
	        // The result is then wrapped in an html body.
	        String html = String.format("<html><body>%s</body></html>", result.getContent().replace("amp;",""));
	        // The charset is given in the MIME type so the text is decoded as UTF-8. loadData reads
	        // the data as a URL, so "%" and "#" are escaped first.
	        UserAgreementActivity.this.webView.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8",null);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
