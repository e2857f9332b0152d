/*
 * Specialty grid loaded 10 items per page through the news search call, with an empty keyword and
 * the numeric category typeid, which starts at "3". PageTask appends each page to
 * FeatureSpecialtyAdapter. Pulling down reloads from page 1; pulling up loads the next page only
 * when the last page was full. Tapping the category bar opens TypeActivity, and a result code of
 * 99 brings back a new typeid and name and restarts loading. The callbacks and PageTask share
 * page, preLoadSize, nowLoadSize and firstAsynFlag, so InitVariable resets them before each fresh
 * load.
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
 * 特产列表页面
 */
public class SpecialtyListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{
	GridView layout_gridview;//特产列表
	RelativeLayout layout_top,layout_type,layout_empty;//顶部栏、类别选择、空数据提示
	ImageButton layout_btn_back;//后退按钮
	TextView layout_tv_title,tv_type,layout_tv_notdata;//顶部栏标题文字描述；
	PullToRefreshView layout_pull_refresh_view;//刷新控件

	int page=1;//页数
	/**适配器**/
	FeatureSpecialtyAdapter adapter;
	MyProgressDialog dialog;//请稍后弹出框
	/**上次加载条数**/
	int preLoadSize = 0;
	/**当前已加载条数**/
	int nowLoadSize = 0;
	
	boolean firstAsynFlag=true;//是否首次加载（首次加载时设置适配器）
	/**
	 * typeid must hold an integer string, because PageTask passes it through Integer.parseInt on
	 * the background thread.
	 */
	String typeid;
	/**
	 * 初始化变量
	 */
	private void InitVariable() {
		// Putting paging back to page 1 and clearing the adapter makes the next PageTask replace
		// the grid contents instead of appending to them.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag=true;
		if (adapter != null) {
			adapter.ClearData();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feature_sprecialty_layout);
		InitControlsAndBind();
	}
	/**
	 * 初始化控件并绑定事件
	 */
	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(this, "请稍后");
		layout_type = (RelativeLayout) findViewById(R.id.layout_type);
		layout_top=(RelativeLayout)findViewById(R.id.layout_top);
		layout_empty=(RelativeLayout)findViewById(R.id.layout_empty);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_type=(TextView)findViewById(R.id.tv_type);
		layout_tv_notdata=(TextView)findViewById(R.id.layout_tv_notdata);
		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_gridview = (GridView) findViewById(R.id.layout_gridview);
		
		// The top bar is forced visible here, whatever the layout's initial visibility.
		layout_top.setVisibility(View.VISIBLE);
		
		// The adapter gets clickListener, so taps on grid cells (layout_layout) arrive in onClick
		// below.
		adapter=new FeatureSpecialtyAdapter(this, clickListener,"1");
		layout_btn_back.setOnClickListener(clickListener);
		layout_type.setOnClickListener(clickListener);
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setOnFooterRefreshListener(this);
		layout_tv_title.setText("特产");
		layout_tv_notdata.setText("查找不到特产！");
		// Category 3 is the starting filter, and the first page loads as soon as the screen is
		// built.
		typeid="3";
		InitVariable();
		new PageTask().execute();
	}
	/**
	 * 列表事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int vId = v.getId();
			if(vId ==R.id.layout_btn_back ){
				finishActivity();
			}else if(vId == R.id.layout_layout){//跳转到详细页面
				Intent intent = new Intent(SpecialtyListActivity.this,STDedailtActivity.class);
				// Each grid cell must carry ST_HOT_ID and ST_TYPE_ID tags, since toString is
				// called on both.
				intent.putExtra("id", v.getTag(R.id.ST_HOT_ID).toString());
				intent.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
				startActivity(intent);
			}else if(vId ==R.id.layout_type ){//选择类别点击事件
				Intent intent = new Intent(SpecialtyListActivity.this,TypeActivity.class);
				intent.putExtra("parentid", "3");
				// onActivityResult checks only the result code (99), not this request code.
				startActivityForResult(intent, 0);
			}
		}
	};
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The grid reloads from page 1 after 500 ms, but only when the network check
				// passes; the header indicator is closed either way.
				if (AppUtil.CheckNetworkState(SpecialtyListActivity.this)) {
					InitVariable();
					new PageTask().execute();
				}
				layout_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				layout_pull_refresh_view.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(SpecialtyListActivity.this)) {
					// 如果上次加载条数大于等于10条，证明有可能还有数据，否则不执行
					if (preLoadSize >= 10) {
						// A full page of 10 means more items may exist. For example, 10 items on
						// page 2 lead to a request for page 3; fewer than 10 show the "all loaded"
						// toast.
						page++;
						new PageTask().execute();
					} else {
						Toast.makeText(SpecialtyListActivity.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();

					}
				}
			}
		}, 500);
	}
	
	/**
	 * 选择类型返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//类型选择
		if(resultCode==99){
			// Null data is ignored. Otherwise the returned typeid must be numeric for the reload
			// that follows, and the category label is updated from typename.
			if(data!=null){
				typeid=data.getStringExtra("typeid");
				tv_type.setText(data.getStringExtra("typename"));
				InitVariable();
				new PageTask().execute();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * 开启异步任务
	 */
	class PageTask extends AsyncTask<Void, Integer, STNewsInfo> {

		@Override
		protected STNewsInfo doInBackground(Void... params) {
			return ZQFactory.Instance().CreateFragmentDao().GetNewsSearch("",Integer.parseInt(typeid),page, 10);
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A non-empty page is appended; the first page after a reset attaches the adapter to
			// the GridView, and later pages only notify it.
			if (result != null && result.getList().size() != 0) {
				layout_empty.setVisibility(View.GONE);
				layout_pull_refresh_view.setVisibility(View.VISIBLE);
				adapter.AddMoreData(result.getList());
				
				if(firstAsynFlag){
					layout_gridview.setAdapter(adapter);
					firstAsynFlag=false;
				}else{
					adapter.notifyDataSetChanged();
				}
				
				System.out.println("数据加载完成!");
				preLoadSize = result.getList().size();
				nowLoadSize += preLoadSize;
			}else {
				// An empty list sets preLoadSize to 0 so footer pulls stop, while a null result
				// leaves it unchanged. The empty panel replaces the grid only when no items are
				// shown, so an empty page 3 keeps pages 1–2 visible.
				if (result != null) preLoadSize = 0;
				if (adapter.getCount() <= 0) {
					layout_empty.setVisibility(View.VISIBLE);
					layout_pull_refresh_view.setVisibility(View.GONE);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this,true);
			dialog.show();
			super.onPreExecute();
		}
	}
}
