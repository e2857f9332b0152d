/*
 * Shows one member's detail screen. On creation it reads the "detailID" extra, inflates the detail
 * layout into a scroll view with its pull gestures turned off, starts a visit-count task, and then
 * runs PageTask to fetch the record in the background. PageTask's onPostExecute fills in the name,
 * image, access count and HTML body, and keeps the record in unitOrMemberInfo. The share branch of
 * onClick depends on that field, so until a fetch succeeds, tapping share only shows a toast.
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

public class CompCenterMemberDetailActivity extends BaseActivity implements View.OnClickListener{
	
	ImageButton layout_btn_back,layout_btn_add;	
	TextView  layout_tv_title;	
	
	PullToRefreshScrollView pullToRefreshScrollView;
	ScrollView scrollView;
	LayoutInflater layoutInflater;
	
	RelativeLayout relation_detail;
	
	TextView tv_name,tv_count;
	NetImageView img_detail;
	SuperWebView web_detail;
	
	MyProgressDialog dialog;	
	
    String detailID;   
    /**
     * Set only after a successful fetch; the share button checks it for null to tell whether
     * loading has finished.
     */
    UnitOrMemberInfo unitOrMemberInfo;
    
    MyApplication application;
	User user;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_unit_member_detail);	
		
		InitControlsAndBind();
	}
	
	//初始化控件及绑定
	private void InitControlsAndBind(){
		// The dialog must exist before PageTask runs, because onPreExecute shows it and
		// onPostExecute cancels it.
		dialog=new MyProgressDialog(this, getResources().getString(R.string.str_loading));
	    application=(MyApplication)getApplication();	    
	    user=ConfigHelper.GetUserInfo(this);
	    
	    // The visit task below passes this to Integer.parseInt, so a missing or non-numeric extra
	    // throws during onCreate.
	    detailID=getIntent().getStringExtra("detailID");   	
    	
    	pullToRefreshScrollView=(PullToRefreshScrollView)findViewById(R.id.layout_scrollview);
    	scrollView=pullToRefreshScrollView.getRefreshableView();
    	
    	layoutInflater=LayoutInflater.from(this);
    	// The content is inflated on its own and added as the ScrollView's child, so the views
    	// below are looked up on relativeLayout rather than on the activity.
    	RelativeLayout relativeLayout=(RelativeLayout) layoutInflater.inflate(R.layout.unit_member_detail2, null);
    	scrollView.addView(relativeLayout);
    	
    	// Both pull directions are off, so the pull-to-refresh wrapper serves only as a scroll
    	// container.
    	pullToRefreshScrollView.setPullLoadEnabled(false);
    	pullToRefreshScrollView.setPullRefreshEnabled(false);
    	
		layout_btn_back=(ImageButton)findViewById(R.id.layout_btn_back);
		layout_btn_add=(ImageButton)findViewById(R.id.layout_btn_add);		
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);	
		
		tv_name=(TextView)relativeLayout.findViewById(R.id.tv_name);
		tv_count=(TextView)relativeLayout.findViewById(R.id.tv_count);
		img_detail=(NetImageView)relativeLayout.findViewById(R.id.img_detail);
		web_detail=(SuperWebView)relativeLayout.findViewById(R.id.web_detail);
				
		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);
		// The image height is half of the first element of getScreenRect's result; for example,
		// 1080 gives 540 px.
		img_detail.getLayoutParams().height=ScreenUtils.getScreenRect(this)[0]/2;
		layout_tv_title.setText("成员详情");
		web_detail.InitSetting(ZQParams.GetWebParam());
		
		//访问类型 10 为成员查看
		if(user!=null)
	    	new UpdateVisitTask().execute(new Integer[]{10,Integer.parseInt(detailID),StringUtils.SafeInt(user.getUserID(),0)});
	    else
	    	new UpdateVisitTask().execute(new Integer[]{10,Integer.parseInt(detailID),0});
		
		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);		
		
		// Started last, so the dialog and every bound view already exist when results arrive.
		new PageTask().execute();
	}	
	
	class PageTask extends AsyncTask<Void, Integer, UnitOrMemberInfo> {

		@Override
		protected UnitOrMemberInfo doInBackground(Void... arg0) {
			// Runs off the main thread; the record, or null on failure, is handed to
			// onPostExecute.
			return ZQFactory.Instance().CreateCompanyUnitAndMember().GetCLDetail(detailID);
		}

		@Override
		protected void onPostExecute(UnitOrMemberInfo result) {
			super.onPostExecute(result);
			dialog.cancel();	
			
			// There are three outcomes: null shows a generic error toast, ret "-1" shows the
			// server's message, and anything else is bound to the views.
			if(result==null){
				Toast.makeText(CompCenterMemberDetailActivity.this, getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();								
			}else if(result.getRet().equals("-1")){
				Toast.makeText(CompCenterMemberDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();				
			}else{
				unitOrMemberInfo=result;
				tv_name.setText(result.getName());
				img_detail.setImageUrl(ZQParams.GetNormalImageParam(result.getFaceimage()));
				tv_count.setText(result.getAccesscount());
				web_detail.isZoomImg=true;
				// The percent sign is escaped before the hash so the "%23" produced is not escaped
				// again; for example, "50% #1" becomes "50%25 %231", whereas the reverse order
				// would turn "#" into "%2523".
				web_detail.loadData(web_detail.replaceTag(result.getContent()).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
				
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.layout_btn_back){
			  this.finishActivity();	
		}else if(id==R.id.layout_btn_add){
			  // Sharing needs a loaded record and the application object for its root URL.
			  if(unitOrMemberInfo!=null && application!=null){
				  String shareImgUrl=unitOrMemberInfo.getFaceimage();
				  // A relative image path gets the root URL prefixed; "upload/a.jpg" becomes
				  // getRootUrl()+"upload/a.jpg", while an absolute http or https URL is kept.
				  if(!shareImgUrl.contains("http://") && !shareImgUrl.contains("https://")){
					  shareImgUrl=application.getRootUrl()+unitOrMemberInfo.getFaceimage();
				  }
				  
				  // The share link is the root URL plus "m/LeaguerDetail/" and the record id; the
				  // image argument is a local path that getLocalImagePath resolves from the image
				  // loader's disk-cache file for shareImgUrl, with "shareicon.png" and
				  // R.raw.shareicon also passed in.
				  AppUtil.ShareSDK(CompCenterMemberDetailActivity.this, application.getRootUrl()+"m/LeaguerDetail/"+unitOrMemberInfo.getId(),
							 unitOrMemberInfo.getName(), 
							 ImageUtils.getLocalImagePath(
									 CompCenterMemberDetailActivity.this, 
									 shareImgUrl,
									 ImageLoader.getInstance().getDiskCache().get(shareImgUrl).getPath(),								     
									 application.getRootUrl(),
									 "shareicon.png",
									  R.raw.shareicon),
							  null);	
						
			  }else{
				  Toast.ToastMessage(CompCenterMemberDetailActivity.this, "数据加载未完成，暂无法分享");
			  }
		}
		
	}
}
