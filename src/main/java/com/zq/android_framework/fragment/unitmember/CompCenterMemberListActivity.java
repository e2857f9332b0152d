/*
 * Lists members in a two-column pull-to-refresh grid, fetching them ten at a time through
 * PageTask. The paging state (page, preLoadSize, nowLoadSize, firstAsynFlag) and the adapter's
 * data are reset by InitVariable before every fresh load: at startup, on pull-down, and after a
 * type is chosen. Pull-up instead increments page and appends. The type filter comes back from
 * TypeListActivity through onActivityResult with result code 100. Tapping an item opens
 * WebViewActivity when the item carries a URL tag, and CompCenterMemberDetailActivity otherwise.
 */
package com.zq.android_framework.fragment.unitmember;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.adapter.company.UnitAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.UnitOrMenberInfos;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

/**
 * 成员管理
 */
public class CompCenterMemberListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	ImageButton layout_btn_back;	
	TextView  layout_tv_title,tv_typename;
	RelativeLayout layout_type,layout_empty;
	PullToRefreshGridView layout_pull_refresh_view;
	GridView layout_gridview;
	
	MyProgressDialog dialog;	
	User user;
	
	/**
	 * type is the filter sent with every request and stays empty until TypeListActivity returns
	 * one; url holds the most recently tapped item's URL.
	 */
	String type="",url;
	/**
	 * page is 1-based. preLoadSize is the size of the last successful page and decides whether
	 * pull-up may fetch more. nowLoadSize is the running total of loaded items.
	 */
	int page=1,preLoadSize=0,nowLoadSize=0;
	/**
	 * While true, the next successful page attaches the adapter to the grid; later pages only call
	 * notifyDataSetChanged.
	 */
	boolean firstAsynFlag=true;    //第一次加载数据
	UnitAdapter adapter;
	
	//设置回调监听器
	Listener listener=new Listener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_member_layout);		
		
		InitControlsAndBind();
	}
	
	//初始化控件及绑定
	private void InitControlsAndBind(){
		dialog=new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		// user must be non-null, because PageTask, onClick and onItemClick all call
		// user.getUserID() without a check.
		user=ConfigHelper.GetUserInfo(this);
		
		layout_btn_back=(ImageButton)findViewById(R.id.layout_btn_back);
		layout_tv_title=(TextView)findViewById(R.id.layout_tv_title);
		tv_typename=(TextView)findViewById(R.id.tv_typename);
		layout_type=(RelativeLayout)findViewById(R.id.layout_type);
		layout_empty=(RelativeLayout)findViewById(R.id.layout_empty);
		layout_pull_refresh_view=(PullToRefreshGridView)findViewById(R.id.layout_pull_refresh_view);
		layout_pull_refresh_view.setOnRefreshListener(listener);
		// Pull-up loading is disabled and scroll loading enabled; onPullUpToRefresh in Listener is
		// what extends the list.
		layout_pull_refresh_view.setPullLoadEnabled(false);
		layout_pull_refresh_view.setScrollLoadEnabled(true);
		
		layout_gridview=layout_pull_refresh_view.getRefreshableView();
		layout_gridview.setNumColumns(2);
		layout_gridview.setVerticalScrollBarEnabled(false);
		layout_gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		layout_gridview.setVerticalSpacing(ScreenUtils.dip2px(this, 12.0F));
		layout_gridview.setHorizontalSpacing(ScreenUtils.dip2px(this, 12.0F));
		layout_gridview.setSelector(R.color.transparent);
		layout_gridview.setOnItemClickListener(this);
		
		layout_tv_title.setText("成员管理");
		
		layout_btn_back.setOnClickListener(this);
		layout_type.setOnClickListener(this);
		
		// The adapter is created before InitVariable so that ClearData has an object to act on; it
		// is not attached to the grid until the first successful page.
		adapter=new UnitAdapter(this,"");
		InitVariable();
		new PageTask().execute();
	}
	
	//初始化一些参数
	private void InitVariable(){		
		// Going back to page 1 with firstAsynFlag true makes the next success call setAdapter
		// again.
		page=1;preLoadSize=0;nowLoadSize=0;firstAsynFlag=true;
	    if(adapter!=null){
		   adapter.ClearData();
	    }
	}	
	
	class PageTask extends AsyncTask<Void, Integer, UnitOrMenberInfos> {

		@Override
		protected UnitOrMenberInfos doInBackground(Void... arg0) {
			//类型 2 为成员
			return ZQFactory.Instance().CreateCompanyUnitAndMember().GetCLList(user.getUserID(), "", type, 2,page, 10);
		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			dialog.cancel();
			layout_pull_refresh_view.onPullDownRefreshComplete();
			layout_pull_refresh_view.onPullUpRefreshComplete();
			// More data is assumed by default on every result; only the "-1" branch turns it off.
			layout_pull_refresh_view.setHasMoreData(true);	
			if(result==null){
				Toast.makeText(CompCenterMemberListActivity.this, getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();								
				// Undoes a pull-up increment so that the next pull-up retries the same page; for
				// example, if page 3 fails, page goes back to 2 and the next pull-up asks for 3
				// again.
				if(page>1)
					page--;
			}else if(result.getRet().equals("-1")){
				// The empty view appears only when nothing has loaded yet, so a "-1" on a later
				// page keeps the earlier rows visible.
				if(adapter.getCount()<=0)
				    layout_empty.setVisibility(View.VISIBLE);
				layout_pull_refresh_view.setHasMoreData(false);	
			}else{
			    layout_empty.setVisibility(View.GONE);
			    adapter.AddMoreData(result.getList());
			    if(firstAsynFlag){
				   layout_gridview.setAdapter(adapter);
				   firstAsynFlag=false;
			    }else{
				   adapter.notifyDataSetChanged();	
			    }    
			    System.out.println("数据加载完成!");
			    // A full page of 10 keeps pull-up fetching possible; a page of 7 makes the next
			    // pull-up mark the list as finished.
			    preLoadSize=result.getList().size();
			    nowLoadSize+=preLoadSize;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, true);
			dialog.show();
		}
	}
	
	class Listener implements PullToRefreshBase.OnRefreshListener<GridView> {
		//下拉刷新
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			if(AppUtil.CheckNetworkState(CompCenterMemberListActivity.this)){
				// Pull-down discards the loaded pages and requests page 1; without a network it
				// only ends the refresh animation.
				InitVariable();			
				new PageTask().execute();
			}else{
				layout_pull_refresh_view.onPullDownRefreshComplete();
			}
			
		}
		//上拉加载更多
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			 if(AppUtil.CheckNetworkState(CompCenterMemberListActivity.this)){
			    // Only a full last page suggests more rows exist; after 10, 10 and then 4 rows,
			    // preLoadSize is 4 and no further request is sent.
			    if(preLoadSize>=10){
			    	page++;
				    new PageTask().execute();
				}else{
					
					layout_pull_refresh_view.setHasMoreData(false);	
					layout_pull_refresh_view.onPullDownRefreshComplete();
					layout_pull_refresh_view.onPullUpRefreshComplete();
				}
			}else{
				layout_pull_refresh_view.onPullUpRefreshComplete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.layout_btn_back){
			  this.finishActivity();	
		}else if(id==R.id.layout_type){
			   Intent intentType = new Intent(CompCenterMemberListActivity.this, TypeListActivity.class);
				// These extras identify the caller and the company to TypeListActivity; it is
				// started with request code 0.
				intentType.putExtra("classname","CompCenterMemberListActivity");
				intentType.putExtra("companyid", user.getUserID());
				intentType.putExtra("isCenter", "y");
				startActivityForResult(intentType,0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only result code 100 is acted on, and data must then carry "title" and "type"; the list
		// is reset and reloaded with the new filter.
		if (resultCode == 100) {
			tv_typename.setText(data.getStringExtra("title"));
			type=data.getStringExtra("type");
			InitVariable();
			new PageTask().execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Every grid item view must carry the URL, ID and image-URL tags read here, because
		// toString is called on each of them directly.
		url=v.getTag(R.id.ST_UNIT_MEMBER_URL).toString();		
		Intent intent; 		
		// A non-empty URL opens the web page with the ID, access type "10" and share logo;
		// otherwise the native detail screen gets only detailID, which it parses as an integer.
		if(StringUtils.isNotEmpty(url)){
			intent = new Intent(this, WebViewActivity.class);	
			intent.putExtra("stloadurl2014",url);
			intent.putExtra("sttitlekey2014","成员详情");
			intent.putExtra("companyid", user.getUserID());
			intent.putExtra("detailID",StringUtils.SafeString(v.getTag(R.id.ST_UNIT_MEMBER_ID).toString()));
			intent.putExtra("accessType", "10");
			intent.putExtra("what","member");
			intent.putExtra("shareLogo",StringUtils.SafeString(v.getTag(R.id.ST_UNIT_MEMBER_IMG_URL).toString()));
		}
		else{
			intent = new Intent(this, CompCenterMemberDetailActivity.class);	
			intent.putExtra("detailID",StringUtils.SafeString(v.getTag(R.id.ST_UNIT_MEMBER_ID).toString()));
		}
		startActivity(intent); 	
	}	
}
