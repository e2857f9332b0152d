/*
 * Shows spots as a paged grid for category typeid, which starts as "2". Each PageTask fetches one
 * page of 10 items for the current typeid and page and appends it to the adapter. The first
 * non-empty page attaches the adapter to the grid. Pulling the header resets paging with
 * InitVariable and reloads page 1. Pulling the footer loads the next page only when the previous
 * page was full. Choosing a category in TypeActivity returns resultCode 99 with new extras, which
 * resets the list and reloads it. page, preLoadSize and firstAsynFlag are shared between these
 * paths and PageTask, so InitVariable must run before any fresh load.
 */
package com.zq.android_framework.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.FeatureSpecialtyAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.Toast;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 景点
 */
public class FeatureSpotListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	GridView layout_gridview;
	PullToRefreshView layout_pull_refresh_view;
	RelativeLayout layout_empty;
	RelativeLayout layout_top;
	TextView layout_tv_title;
	TextView layout_tv_notdata;
	ImageButton layout_btn_back;
	RelativeLayout layout_type;
	TextView tv_type;
	/**
	 * PageTask passes this to Integer.parseInt, so it must hold digits or the background call
	 * throws NumberFormatException.
	 */
	String typeid;
	// 数据参数初始化
	int page = 1;
	/**
	 * Size of the last non-empty page; the footer loads more only while this is at least 10, the
	 * page size.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of items loaded since the last InitVariable.
	 */
	int nowLoadSize = 0;
	FeatureSpecialtyAdapter adapter;
	/**
	 * Stays true until the first non-empty page arrives; that load attaches the adapter, and later
	 * loads only call notifyDataSetChanged.
	 */
	boolean firstAsynFlag = true;
	MyProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feature_sprecialty_layout);
		InitControlsAndBind();
	}

	private void InitControlsAndBind()
	{
		dialog = new MyProgressDialog(FeatureSpotListActivity.this, "请稍后");
		layout_type = (RelativeLayout) findViewById(R.id.layout_type); 
		layout_top=(RelativeLayout)findViewById(R.id.layout_top);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_gridview = (GridView) findViewById(R.id.layout_gridview);
		tv_type = (TextView) findViewById(R.id.tv_type);
		
		layout_top.setVisibility(View.VISIBLE);
		// clickListener is passed to the adapter; its layout_layout branch reads the ST_HOT_ID and
		// ST_TYPE_ID tags from the clicked view.
		adapter = new FeatureSpecialtyAdapter(this, clickListener,"1");
		layout_btn_back.setOnClickListener(clickListener);
		layout_type.setOnClickListener(clickListener);
		layout_tv_title.setText("景点");
		layout_tv_notdata.setText("未找到景点！");
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setOnFooterRefreshListener(this);
		// Starts in category "2", the same parentid that is sent to TypeActivity.
		typeid="2";
		// 执行第一页加载数据
		InitVariable();
		PageTask pageTask = new PageTask();
		// First page request; PageTask.onPreExecute shows the dialog.
		pageTask.execute();
	}

	private View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if (id == R.id.layout_btn_back)
			{
				finishActivity();
			}
			else if (id == R.id.layout_layout)
			{
				Intent intent = new Intent(FeatureSpotListActivity.this,STDedailtActivity.class);
				// Both tags must be set on the clicked view, since toString() on a missing tag
				// throws NullPointerException.
				intent.putExtra("id", v.getTag(R.id.ST_HOT_ID).toString());
				intent.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
				startActivity(intent);
			}
			else if (id == R.id.layout_type)
			{
				Intent otherintent=new Intent(FeatureSpotListActivity.this, TypeActivity.class);
				otherintent.putExtra("parentid","2");
				// Request code 0 is not checked later; onActivityResult looks only at resultCode.
				startActivityForResult(otherintent, 0);
			}

		}
	};

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// After 500 ms on the UI thread, the list reloads only if the network is up; in every case
		// the header spinner is closed.
		layout_pull_refresh_view.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if (AppUtil.CheckNetworkState(FeatureSpotListActivity.this))
				{
					// 初始化参数
					InitVariable();
					PageTask pageTask = new PageTask();
					pageTask.execute();
				}
				layout_pull_refresh_view.onHeaderRefreshComplete();

			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		layout_pull_refresh_view.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				// The footer spinner closes first, whether or not another page is requested.
				layout_pull_refresh_view.onFooterRefreshComplete();
				// 如果有网络
				if (AppUtil.CheckNetworkState(FeatureSpotListActivity.this))
				{
					// 加载下一页
					if (preLoadSize >= 10)
					{
						// For example, after two full pages page becomes 3. A last page of 7
						// leaves preLoadSize at 7, so the completion toast shows instead.
						page++;
						PageTask pageTask = new PageTask();
						pageTask.execute();
					}
					else
					{
						Toast.makeText(FeatureSpotListActivity.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();
					}

				}

			}
		}, 500);
	}
	
	/**
	 * Returns to page 1 and empties the adapter, so the next PageTask builds a fresh list and
	 * attaches the adapter again.
	 */
	private void InitVariable()
	{
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null)
		{
			adapter.ClearData();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 99 with data switches the category; the new typeid and typename come
		// from the extras, and the list restarts from page 1.
		if(resultCode==99&&data!=null)
		{
			typeid=data.getStringExtra("typeid");
			tv_type.setText(data.getStringExtra("typename"));
			InitVariable();
			PageTask pageTask = new PageTask();
			pageTask.execute();
		}
		// Still called so that BaseActivity can reload the user on a login-success code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	class PageTask extends AsyncTask<Void, Integer, STNewsInfo>
	{
		@Override
		protected STNewsInfo doInBackground(Void... arg0) {
			// Searches with an empty keyword, category typeid, the current page and a page size of
			// 10. page is read when the task runs, so it must be set before execute.
			return ZQFactory.Instance().CreateFragmentDao().GetNewsSearch("",Integer.parseInt(typeid), page, 10);
		}
		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			// The dialog closes for every outcome, including a null result.
			dialog.cancel();
			if(result!=null&&result.getList().size()!=0)
			{
				layout_empty.setVisibility(View.GONE);
				// 之前无数据时列表被隐藏，有数据时重新显示
				layout_pull_refresh_view.setVisibility(View.VISIBLE);
				// AddMoreData adds to the existing items, so earlier pages stay in the grid.
				adapter.AddMoreData(result.getList());
				if (firstAsynFlag){
					layout_gridview.setAdapter(adapter);
					firstAsynFlag = false;
				}
				else
					adapter.notifyDataSetChanged();
				System.out.println("数据加载完成!");
				preLoadSize = result.getList().size();
				nowLoadSize = nowLoadSize + preLoadSize;
			}
			else
			{
				// A null result leaves preLoadSize as it was, while an empty list sets it to 0 so
				// the footer stops paging.
				if (result != null) preLoadSize = 0;
				// The empty view appears only if nothing is loaded at all; an empty later page
				// keeps the current grid.
				if (adapter.getCount() <= 0)
				{   	
					layout_empty.setVisibility(View.VISIBLE);
					layout_pull_refresh_view.setVisibility(View.GONE);
				}
			}
		}
		@Override
		protected void onPreExecute() {
			// Shows the dialog on the main thread before the background search starts.
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}
	}
}
