/*
 * Shows the description of a product, an activity or an offer as HTML in a web view. onCreate
 * reads the title, item ID and webtype from the intent, sets up the web view and the dialog, and
 * starts LoadTask at once. The task fetches the text for the chosen type off the UI thread and,
 * when it is non-empty, escapes it and loads it into the web view.
 */
package com.zq.android_framework.fragment.company;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.ContentInfo;
import com.zq.android_framework.model.usercenter.ActiveDetailsResult;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;

public class ProductWebActivity extends Activity implements View.OnClickListener{
	
	
	MyApplication application;
	MyProgressDialog dialog;
	SuperWebView webView;
	/** 商品ID */
	String productID;
	
	/**文本加载类型*/
	private int webType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_web_layout);
		
		this.findViewById(R.id.layout_btn_back).setOnClickListener(this);
		
		TextView layout_tv_title = (TextView) this.findViewById(R.id.layout_tv_title);
		
		String title = this.getIntent().getStringExtra("title");
		this.productID = this.getIntent().getStringExtra("productid");
		// Defaults to 1, so an intent without webtype loads product content.
		this.webType = this.getIntent().getIntExtra("webtype", 1);
		
		if(!TextUtils.isEmpty(title)){
			layout_tv_title.setText(title);
		}
		
		application = (MyApplication) getApplication();
		webView = (SuperWebView) this.findViewById(R.id.layout_webview);
		webView.InitSetting(ZQParams.GetWebParam());
		dialog = new MyProgressDialog(this, "");
		
		new LoadTask().execute();
	}
	
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			this.finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the activity directly, the same as the header back button.
		this.finish();
	}
	
	/** 加载网页内容 */
	class LoadTask extends AsyncTask<Void, Integer, String>{

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);			
			dialog.cancel();
			// Null or empty content, including the null returned for an unknown webtype, leaves
			// the web view blank.
			if(!TextUtils.isEmpty(result)){
				webView.isZoomImg = true;
				// With a null encoding, loadData reads the string as percent-encoded, so '%' is
				// escaped before '#'; otherwise the '%' of %23 would be escaped again. For
				// example, '50%#1' becomes '50%25%231'.
				webView.loadData(webView.replaceTag(result).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String content=null;
			//webType 1 商品 2 活动 3 优惠信息 
			if(ProductWebActivity.this.webType == 1){
                    
				ContentInfo result =ZQFactory.Instance().CreateProductDao().GetContent(productID);
				if(result!=null) content = result.getContent();
			}else if(ProductWebActivity.this.webType == 2 ){//加载活动
				// For types 2 and 3 the ID string is turned into an int through SafeInt, with 0
				// given as its default.
				ActiveDetailsResult result = ZQFactory.Instance().CreateUser().GetActiveDetails(StringUtils.SafeInt(ProductWebActivity.this.productID, 0));
				if(result!=null && result.getInfo()!=null)
					content = result.getInfo().getRemark();
			}else if(ProductWebActivity.this.webType == 3){//加载优惠信息
				CompanyPreferentInfo2 result = ZQFactory.Instance().CreateProductDao().GetPreferentialDetail(StringUtils.SafeInt(ProductWebActivity.this.productID, 0));
				// Only the explanation of the first preferential entry is shown.
				if(result!=null && result.getPreferential()!=null && result.getPreferential().size()>0)
					content = ((CompanyPreferentDetail2) result.getPreferential().get(0)).getExplanation();
			}
			return content;
		}
	}
	
	
}
