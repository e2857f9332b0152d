/*
 * Lists the current user's units in a two-column grid, ten per page, with pull-down refresh,
 * scroll loading and a type filter. Every load goes through PageTask, which calls GetCUList with
 * the shared page and type fields and appends the rows to one UnitAdapter. InitVariable must run
 * before any load that should start over (start-up, pull-down, new type), because it resets the
 * page counters and clears the adapter. preLoadSize, the row count of the last page, decides
 * whether pulling up fetches another page. Tapping a cell opens either a web page or
 * CompCenterUnitDetailActivity, depending on the cell's URL tag.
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

public class CompCenterUnitListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	User user;
	MyProgressDialog dialog;
	UnitAdapter adapter;
	/**
	 * Type filter sent to GetCUList; it starts empty and is replaced by the "type" extra returned
	 * from TypeListActivity.
	 */
	String type = "";
	int page = 1;
	/**
	 * Row count of the last successful page, compared with the page size of 10 to decide whether
	 * another page may exist.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of rows loaded since the last reset.
	 */
	int nowLoadSize = 0;
	/**
	 * True until the first successful page after a reset has attached the adapter to the grid.
	 */
	boolean firstAsynFlag = true;
	
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	PullToRefreshGridView layout_pull_refresh_view;
	RelativeLayout layout_empty,layout_type;
	GridView layout_gridview;
	TextView tv_typename;
	String url;
	//##################################-刷新监听事件-########################################################
	PullToRefreshBase.OnRefreshListener<GridView> listener = new PullToRefreshBase.OnRefreshListener<GridView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			//检查网络
			if(AppUtil.CheckNetworkState(CompCenterUnitListActivity.this))
			{
				InitVariable();
				new PageTask().execute();
			}else {
				// Without a network connection the pull-down is ended and nothing is reloaded.
				layout_pull_refresh_view.onPullDownRefreshComplete();
			}
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			//检查网络
			if(AppUtil.CheckNetworkState(CompCenterUnitListActivity.this))
			{
				// A full page means more rows may follow: if page 1 returns 10 rows, page 2 is
				// loaded; if page 2 then returns 4, the next pull-up marks that there is no more
				// data.
				if(preLoadSize>=10)
				{
					page++;
					new PageTask().execute();
				}else {
					layout_pull_refresh_view.setHasMoreData(false);
					layout_pull_refresh_view.onPullDownRefreshComplete();
					layout_pull_refresh_view.onPullUpRefreshComplete();
				}
			}else {
				layout_pull_refresh_view.onPullUpRefreshComplete();
			}
		}
	};
	
	/**
	 * 
	 * 初始化变量
	 * 
	 * @return void
	 */
	private void InitVariable()
	{
		this.page = 1;
		this.preLoadSize = 0;
		this.nowLoadSize = 0;
		this.firstAsynFlag = true;
		if(adapter!=null)
		{
			// Clearing the adapter keeps a fresh page 1 from being appended after the old rows.
			adapter.ClearData();
		}
	}
	
	/**
	 * 
	 * 初始化
	 * 
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_member_layout);
		InitControlsAndBind();
	}
	
	/**
	 * 
	 * 初始化控件及绑定
	 * 
	 * @return void
	 */
	private void InitControlsAndBind()
	{
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		user = ConfigHelper.GetUserInfo(this);
		
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_typename = (TextView) findViewById(R.id.tv_typename);
		layout_type = (RelativeLayout) findViewById(R.id.layout_type);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_pull_refresh_view = (PullToRefreshGridView) findViewById(R.id.layout_pull_refresh_view);
		layout_pull_refresh_view.setOnRefreshListener(listener);
		layout_pull_refresh_view.setPullLoadEnabled(false);
		layout_pull_refresh_view.setScrollLoadEnabled(true);
		layout_gridview = layout_pull_refresh_view.getRefreshableView();
		//配置
		layout_gridview.setNumColumns(2);
		layout_gridview.setVerticalScrollBarEnabled(false);
		layout_gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		layout_gridview.setVerticalSpacing(ScreenUtils.dip2px(this,12));
		layout_gridview.setHorizontalSpacing(ScreenUtils.dip2px(this,12));
		layout_gridview.setSelector(R.color.transparent);
		layout_gridview.setOnItemClickListener(this);
		
		layout_tv_title.setText("单位管理");
		layout_btn_back.setOnClickListener(this);		
		layout_type.setOnClickListener(this);
		
		adapter = new UnitAdapter(this,"");
		InitVariable();
		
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
		} else if (id == R.id.layout_type) {
			Intent intent = new Intent(this, TypeListActivity.class);
			intent.putExtra("classname", "CompCenterUnitListActivity");
			intent.putExtra("companyid", user.getUserID());
			intent.putExtra("isCenter", "y");
			// Result code 100 from this screen carries the chosen type back to onActivityResult.
			startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * Activity返回的值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 changes the filter: the chosen title is shown, the type is
		// replaced, and the list reloads from page 1.
		if(resultCode == 100)
		{
			tv_typename.setText(data.getStringExtra("title"));
			type = data.getStringExtra("type");
			InitVariable();
			new PageTask().execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 
	 * 列表点击事件
	 * 
	 * @param parent
	 * @param v
	 * @param position
	 * @param id
	 * @return void
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
		url = v.getTag(R.id.ST_UNIT_MEMBER_URL).toString();
		Intent intent;
		// A non-empty URL tag on the tapped cell opens it in WebViewActivity, with the id, access
		// type "9" and share logo taken from the other tags; otherwise the native detail screen is
		// opened with the id alone.
		if(StringUtils.isNotEmpty(url))
		{
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("stloadurl2014", url);
			intent.putExtra("sttitlekey2014","单位详情");
			intent.putExtra("companyid",user.getUserID());
			intent.putExtra("detailID",StringUtils.SafeString(v.getTag(R.id.ST_UNIT_MEMBER_ID).toString()));
			intent.putExtra("accessType", "9");
			intent.putExtra("what", "unit");
			intent.putExtra("shareLogo", StringUtils.SafeString(v.getTag(R.id.ST_UNIT_MEMBER_IMG_URL).toString()));
		}
		else {
			intent = new Intent(this, CompCenterUnitDetailActivity.class);
			intent.putExtra("detailID", StringUtils.SafeString(v.getTag(R.id.ST_UNIT_MEMBER_ID).toString()));
		}
		startActivity(intent);
	}
	
	//################################-异步处理类-########################################################
	class PageTask extends AsyncTask<Void, Integer, UnitOrMenberInfos>
	{
		@Override
		protected UnitOrMenberInfos doInBackground(Void... arg0) {
			// The page size of 10 here matches the preLoadSize >= 10 check in onPullUpToRefresh.
			return ZQFactory.Instance().CreateCompanyUnitAndMember().GetCUList(user.getUserID(), "", type, 2, page, 10);
		}
		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			dialog.cancel();
			layout_pull_refresh_view.onPullDownRefreshComplete();
			layout_pull_refresh_view.onPullUpRefreshComplete();
			// Both refresh indicators are closed and more data is assumed first; the "-1" branch
			// below may then turn paging off.
			layout_pull_refresh_view.setHasMoreData(true);
			if(result==null)
			{
				Toast.makeText(CompCenterUnitListActivity.this, getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
				// Stepping page back makes the next pull-up request the failed page again instead
				// of skipping it; page 1 is never lowered.
				if(page>1) page--;
			}else {
				if (result.getRet().equals("-1")) {
					// A "-1" reply shows the empty view only when nothing is listed yet, so rows
					// already loaded stay visible and paging simply stops.
					if(adapter.getCount()<=0) layout_empty.setVisibility(View.VISIBLE);
					layout_pull_refresh_view.setHasMoreData(false);
				}else {
					layout_empty.setVisibility(View.GONE);
					adapter.AddMoreData(result.getList());
					// After a reset the adapter is attached again with setAdapter; later pages
					// only need notifyDataSetChanged.
					if(firstAsynFlag)
					{
						layout_gridview.setAdapter(adapter);
						firstAsynFlag = false;
					}else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					preLoadSize = result.getList().size();
					nowLoadSize += preLoadSize;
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
