/*
 * Shows the detail page of one unit, picked by the "detailID" intent extra, and lets the user
 * share it. onCreate builds the views, sends a visit-count update and then starts PageTask.
 * PageTask fetches the record in the background behind a progress dialog. On success it fills the
 * name, count, image and HTML body, and it keeps the record in unitOrMemberInfo. The share button
 * reads that field, so sharing only works after a successful load; before that a toast is shown
 * instead.
 */
package com.zq.android_framework.fragment.unitmember;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.asynctask.UpdateVisitTask;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.UnitOrMemberInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshScrollView;

public class CompCenterUnitDetailActivity extends BaseActivity implements View.OnClickListener{

	MyProgressDialog dialog;
	MyApplication application;
	User user;
	/**
	 * Set only in the success branch of PageTask.onPostExecute; onClick checks it for null before
	 * sharing.
	 */
	UnitOrMemberInfo unitOrMemberInfo;
	
	/**
	 * Read from the "detailID" intent extra, parsed as an int for the visit update, and passed
	 * unchanged to GetCUDetail.
	 */
	String detailID;
	
	PullToRefreshScrollView pullToRefreshScrollView;
	ScrollView scrollView;
	LayoutInflater layoutInflater;
	ImageButton layout_btn_back,layout_btn_add;
	TextView layout_tv_title;
	
	TextView tv_name;
	TextView tv_count;
	NetImageView img_detail;
	SuperWebView web_detail;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_unit_member_detail);
		InitControlsAndBind(); 
	}
	
	/**
	 * 
	 * 初始化控件及绑定
	 * 
	 * @return void
	 */
	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		application = (MyApplication) getApplication();
		user = ConfigHelper.GetUserInfo(this);
		detailID = getIntent().getStringExtra("detailID");
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.layout_scrollview);
		scrollView = pullToRefreshScrollView.getRefreshableView();
		layoutInflater = LayoutInflater.from(this);
		// The detail layout is added inside the refreshable scroll view, so the child views below
		// are looked up on this layout, not on the activity.
		RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.unit_member_detail2, null);
		scrollView.addView(layout);
		pullToRefreshScrollView.setPullLoadEnabled(false);
		pullToRefreshScrollView.setPullRefreshEnabled(false);
		
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_add = (ImageButton) findViewById(R.id.layout_btn_add);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		
		tv_name = (TextView) layout.findViewById(R.id.tv_name);
		tv_count = (TextView) layout.findViewById(R.id.tv_count);
		img_detail = (NetImageView) layout.findViewById(R.id.img_detail);
		web_detail = (SuperWebView) layout.findViewById(R.id.web_detail);

		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);
		layout_tv_title.setText("单位详情");
		//重新设置ImageView的高度
		img_detail.getLayoutParams().height =ScreenUtils.getScreenRect(this)[0]/2;
		//给WebView的各种设置初始化
		web_detail.InitSetting(ZQParams.GetWebParam());
		
		//更新访问次数
		if(user!=null)
    	{
    		// Integer.parseInt throws NumberFormatException when detailID is null or not a decimal
    		// integer, so the extra must hold one; a logged-in user's ID goes through
    		// StringUtils.SafeInt with default 0, and without a user 0 is sent.
    		new UpdateVisitTask().execute(9,Integer.parseInt(detailID),StringUtils.SafeInt(user.getUserID(),0));
    	}
    	else 
    	{
    		new UpdateVisitTask().execute(9,Integer.parseInt(detailID),0);
    	}
    	layout_btn_back.setOnClickListener(this);  
    	layout_btn_add.setOnClickListener(this);  
		// The dialog shown in onPreExecute stays up until onPostExecute cancels it.
		new PageTask().execute();
	}

	/**
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			this.finishActivity();
		} else if (id == R.id.layout_btn_add) {
			if(unitOrMemberInfo !=null && application!=null)
			{
				String shareImageUrl = unitOrMemberInfo.getFaceimage();
				if(!shareImageUrl.contains("http://") && !shareImageUrl.contains("https://"))
				{
					shareImageUrl = application.getRootUrl() + unitOrMemberInfo.getFaceimage();
				}
				AppUtil.ShareSDK(
						this,
						application.getRootUrl()+"m/UnitDetail/" + unitOrMemberInfo.getId(),
						unitOrMemberInfo.getName(),			
						ImageUtils.getLocalImagePath(this,shareImageUrl,ImageLoader.getInstance().getDiskCache().get(shareImageUrl).getPath(),application.getRootUrl(),"shareicon.png",R.raw.shareicon), 
						null);
			}else {
				Toast.ToastMessage(this, "数据加载未完成，暂无法分享");
			}
		}
	}
	
	//################################-异步处理类-########################################################
	class PageTask extends AsyncTask<Void, Integer,UnitOrMemberInfo>
	{
		@Override
		protected UnitOrMemberInfo doInBackground(Void... arg0) {
			return ZQFactory.Instance().CreateCompanyUnitAndMember().GetCUDetail(detailID);
		}
		@Override
		protected void onPostExecute(UnitOrMemberInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Null gives the generic error string, a ret of "-1" shows the server's message, and
			// any other reply is bound to the views.
			if(result==null)
			{
				Toast.makeText(CompCenterUnitDetailActivity.this, getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
			}else {
				if (result.getRet().equals("-1")) {
					Toast.makeText(CompCenterUnitDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}else {
					unitOrMemberInfo = result;
					tv_name.setText(result.getName());
					img_detail.setImageUrl(ZQParams.GetNormalImageParam(result.getFaceimage()));
					tv_count.setText(result.getAccesscount());
					//内容详情处理
					web_detail.isZoomImg=true;
					// WebView.loadData treats its data as URL-encoded, so literal % and # are
					// escaped, and % must go first or the %23 made for # would be escaped again;
					// for example "50%#" becomes "50%25%23".
					web_detail.loadData(web_detail.replaceTag(result.getContent()).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8",null);
				}
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, PageTask.this, true);
			dialog.show();
		}
	}
	
}
