/*
 * Shows hot items as a paged list for category typeid, which starts as "1". The activity is also
 * the click listener for the back button, the type bar and the rows through HotAdapter. Each
 * PageTask loads one page of 10 for the current typeid and page into the adapter. The first
 * non-empty result attaches the adapter to the ListView. A header pull reloads from page 1, and a
 * footer pull asks for the next page only after a full page. A TypeActivity result with code 99
 * changes typeid and restarts the list. InitVariable resets the shared paging state before each
 * fresh load.
 */
package com.zq.android_framework.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.HotAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.Toast;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 热点
 */
public class HotListActivity extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener
,PullToRefreshView.OnHeaderRefreshListener {
	// 界面控件
	ListView layout_listview;
	PullToRefreshView layout_pull_refresh_view;
	RelativeLayout layout_empty;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	RelativeLayout layout_top;
	RelativeLayout layout_type;
	TextView layout_tv_notdata;
	TextView tv_type;
	MyProgressDialog dialog;
	// 数据参数初始化
	int page =1;
	/**
	 * Size of the last non-empty page; the footer requests more only while this is at least 10.
	 */
	int preLoadSize = 0;
	/**
	 * Items loaded in total since the last InitVariable.
	 */
	int nowLoadSize = 0;
	HotAdapter adapter;
	/**
	 * True until the first non-empty page; that page attaches the adapter, and later pages just
	 * notify it.
	 */
	boolean firstAsynFlag = true;
	/**
	 * Parsed with Integer.parseInt in PageTask, so it must be numeric; starts as "1" and changes
	 * only through onActivityResult.
	 */
	String typeid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_layout);
		InitControlsAndBind();	
	}
	
	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(HotListActivity.this, "请稍后");
		layout_type = (RelativeLayout) findViewById(R.id.layout_type); 
		layout_top=(RelativeLayout)findViewById(R.id.layout_top);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_type = (TextView) findViewById(R.id.tv_type);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_listview = (ListView) findViewById(R.id.layout_listview);
		layout_top.setVisibility(View.VISIBLE);
		// The activity is passed as the listener, so row clicks arrive in onClick below under the
		// relation_layout id.
		adapter= new HotAdapter(this,this);
		layout_btn_back.setOnClickListener(this);
		layout_type.setOnClickListener(this);
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setOnFooterRefreshListener(this);
		layout_tv_title.setText("热点");
		layout_tv_notdata.setText("未找到热点！");
		
		// Category "1" matches the parentid sent to TypeActivity.
		typeid="1";
		// Resets paging and clears the adapter, which already exists at this point, before the
		// first request.
		InitVariable();
		// 执行第一页加载数据
		PageTask pageTask = new PageTask();
		pageTask.execute();
	}
	
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.relation_layout) {
			Intent intent = new Intent(HotListActivity.this,STDedailtActivity.class);
			// Both tags must exist on the clicked row; a missing tag makes toString() throw
			// NullPointerException.
			intent.putExtra("id", v.getTag(R.id.ST_HOT_ID).toString());
			intent.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
			startActivity(intent);
		} else if (id == R.id.layout_type) {
			Intent otherintent=new Intent(HotListActivity.this, TypeActivity.class);
			otherintent.putExtra("parentid","1");
			// Request code 0 is ignored by onActivityResult, which checks only resultCode.
			startActivityForResult(otherintent, 0);
		}
	}
	
	/**
	 * 初始化参数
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
	public void onHeaderRefresh(PullToRefreshView view) 
	{
		// After 500 ms the list restarts from page 1 only if the network is available; the header
		// spinner is closed either way.
		layout_pull_refresh_view.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (AppUtil.CheckNetworkState(HotListActivity.this))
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
				// The footer spinner closes before any new page is requested.
				layout_pull_refresh_view.onFooterRefreshComplete();
				// 如果有网络
				if (AppUtil.CheckNetworkState(HotListActivity.this))
				{
					// 加载下一页
					if (preLoadSize >= 10)
					{
						// For example, after pages of 10 and 10 this requests page 3; a last page
						// of 4 shows the completion toast instead.
						page++;
						PageTask pageTask = new PageTask();
						pageTask.execute();
					}
					else
					{
						Toast.makeText(HotListActivity.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only resultCode 99 with data changes the category; typeid and typename come from the
		// extras, and loading restarts at page 1.
		if(resultCode==99&&data!=null)
		{
			typeid=data.getStringExtra("typeid");
			tv_type.setText(data.getStringExtra("typename"));
			InitVariable();
			PageTask pageTask = new PageTask();
			pageTask.execute();
		}
		// Still called so that BaseActivity can reload the user after a login-success result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	class PageTask extends AsyncTask<Void, Integer, STNewsInfo>
	{
		@Override
		protected STNewsInfo doInBackground(Void... arg0) 
		{
			// Empty keyword, category typeid, the current page and a page size of 10; page is read
			// when the task runs.
			return ZQFactory.Instance().CreateFragmentDao().GetNewsSearch("",Integer.parseInt(typeid), page, 10);
		}

		@Override
		protected void onPostExecute(STNewsInfo result) 
		{
			super.onPostExecute(result);
			// The dialog closes before the result is checked, so a null result also closes it.
			dialog.cancel();
			if(result!=null&&result.getList().size()!=0)
			{
				layout_empty.setVisibility(View.GONE);
				// 之前无数据时列表被隐藏，有数据时重新显示
				layout_pull_refresh_view.setVisibility(View.VISIBLE);
				// Adds this page's items to the adapter's current data.
				adapter.InsertData(result.getList());
				if (firstAsynFlag)
				{
					layout_listview.setAdapter(adapter);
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
				// A null result keeps the old preLoadSize; an empty list sets it to 0, which stops
				// footer paging.
				if (result != null) preLoadSize = 0;
				// The empty view replaces the list only when the adapter holds nothing; an empty
				// later page leaves the list visible.
				if (adapter.getCount() <= 0)
				{   	
					layout_empty.setVisibility(View.VISIBLE);
					layout_pull_refresh_view.setVisibility(View.GONE);
				}
			}
		}

		@Override
		protected void onPreExecute() 
		{
			// Runs on the main thread before doInBackground, so the dialog covers the whole
			// request.
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}
	}
}
