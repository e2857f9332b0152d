/*
 * Shows the signed-in user's push log as a paged pull-to-refresh list read from PushSqlite.
 * DoFirstLoad resets paging and starts a PageTask for page 1, and a pull-up starts a task for the
 * next page. Each task's onPostExecute appends rows and records how many came back, which decides
 * whether another pull-up may load. Opening the screen clears the push notifications, resuming
 * reloads from the first page, and tapping a row opens PushLogForTypeActivity for that company and
 * push type.
 */
package com.zq.android_framework.push;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.chat.sqlite.MsgUtil;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

import java.util.List;

/**
 * 推送消息列表
 * 
 */
public class PushLogActivity extends BaseActivity {
	
	private ListView listMain;
	private PullToRefreshListView pullToRefreshListView;
	PushLogAdapter adapter;
	private User user;
	MyProgressDialog dialog;
	
	/**
	 * page is 1-based; preLoadSize holds the row count of the last load and nowLoadSize the
	 * running total.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	
	/**
	 * Stays true until the first non-empty result, which attaches the adapter and click listener;
	 * later results only notify the adapter.
	 */
	boolean firstAsynFlag = true;
	PageTask pageTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_msglist_layout);
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_listview);

		//List 这里一定要根据不同屏幕设置不同的高度，所以动态设置下高度
		pullToRefreshListView.getLayoutParams().height =  ScreenUtils.getScreenRect(PushLogActivity.this)[1] - ScreenUtils.dip2px(PushLogActivity.this, 49.0F);
		
		// 设置下拉刷新和上拉加载
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新 操作
				DoFirstLoad();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (AppUtil.CheckNetworkState(PushLogActivity.this)) {
					// A full page of 10 rows means more may exist. A shorter page, such as 7 rows,
					// means the end was reached, so the footer shows no more data.
					if(preLoadSize >= 10){
						// 上拉加载 操作
						page++;
						pageTask = new PageTask(false);
						pageTask.execute();
					}else{
						//item小于每页限制，则设置底部显示"加载完毕"状态
						pullToRefreshListView.setHasMoreData(false);
						// 加载完成刷新列表
						pullToRefreshListView.onPullDownRefreshComplete();
						// 加载列表更多数据
						pullToRefreshListView.onPullUpRefreshComplete();
					}

				}else{
					// Without a network connection the pull gestures are simply closed, so the
					// list does not stay in its loading state.
					pullToRefreshListView.onPullDownRefreshComplete();
					pullToRefreshListView.onPullUpRefreshComplete();
				}
			}
		});

		listMain = pullToRefreshListView.getRefreshableView();
		// 设置item的间隔线不显示
		listMain.setDividerHeight(0);
		// 设置item点击是无反应背景色
		listMain.setSelector(R.color.transparent);
		// 隐藏滚动条
		listMain.setVerticalScrollBarEnabled(false);

		dialog = new MyProgressDialog(this, "");
		
		findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
		findViewById(R.id.layout_btn_search).setOnClickListener(clickListener);
		
		this.user = ConfigHelper.GetUserInfo(PushLogActivity.this);
		this.adapter = new PushLogAdapter(PushLogActivity.this);
		//打开数据库
		PushSqlite.openDatabase(PushLogActivity.this);
		// Entering the list removes both push notification entries and resets the notifier counter
		// to 1.
		Notifier.canle();
		ZQConfig.NOTIFIER_NUMBER = 1;
	}
	
	/**
	 * 窗体数据初始化
	 */
	private void InitVariable() {		
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		
		firstAsynFlag = true;
		if (adapter != null)
			adapter.ClearData();

	}
	
	public void DoFirstLoad() {
		if (AppUtil.CheckNetworkState(PushLogActivity.this)) {
			// The older task is cancelled without interrupting it, so its onPostExecute is skipped
			// rather than appending stale rows after the reset.
			if (pageTask != null) {
				pageTask.cancel(false);
			}
			InitVariable();
			pageTask = new PageTask(true);
			pageTask.execute();
		}else{
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
		}
	}


	/**
	 * 异步分页加载数据
	 */
	class PageTask extends AsyncTask<Void, Integer, List<PushLogInfo>> {
		/**
		 * True only for first loads, which show the progress dialog; page-up loads run without it.
		 */
		private boolean isShow;

		public PageTask(boolean isShow) {
			this.isShow = isShow;
		}

		@Override
		protected List<PushLogInfo> doInBackground(Void... params) {
			// With no stored user nothing is queried, and onPostExecute treats the null result as
			// an empty load.
			if (user == null) {
				return null;
			}

			// Passes (page-1)*10 and page*10, which gives 10 and 20 for page 2.
			List<PushLogInfo> list = PushSqlite.queryPushLogByGroup(user.getUserID(), (page-1)*10, page*10);

			return list;
		}

		@Override
		protected void onPostExecute(List<PushLogInfo> result) {
			super.onPostExecute(result);

			if (dialog.isShowing()) {
				dialog.cancel();
			}
			
			//加载完成刷新列表
			pullToRefreshListView.onPullDownRefreshComplete();
			//加载列表更多数据
			pullToRefreshListView.onPullUpRefreshComplete();
			//设置可以再次加载更多数据
			pullToRefreshListView.setHasMoreData(true);
			
			// 取消通知栏的通知
			MsgUtil.cancelNotify(2, PushLogActivity.this);

			if (result != null && result.size()>0) {
				Log.i("PushLog", "count=" + result.size());
				findViewById(R.id.layout_empty).setVisibility(View.GONE);

				adapter.AddMoreData(result);
				
				if(firstAsynFlag){
					listMain.setAdapter(adapter);
					listMain.setOnItemClickListener(itemClickListener);
					firstAsynFlag = false;
				}else{
					adapter.notifyDataSetChanged();
				}
				
				//本次加载记录数量
				preLoadSize = result.size();
				
				//总共加载记录数量
				nowLoadSize += preLoadSize;
			} else {
				// An empty load sets preLoadSize to 0, so the next pull-up stops. The empty view
				// appears only when the list has no rows at all.
				preLoadSize = 0;
				if (adapter != null) {
					int listCount = adapter.getCount();
					if (listCount == 0) {
						findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
					}
				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isShow) {
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
		}

	}	
	
	
	/**
	 * PullToRefreshListView单击公共事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int position,
				long id) {
			
			application.finishActivity(PushLogForTypeActivity.class);
			
			// The row's PushLogInfo is read from the view tag under R.id.OBJ, so each row view
			// must carry that tag.
			PushLogInfo pushLogInfo = (PushLogInfo) v.getTag(R.id.OBJ);
			
			Intent intent = new Intent(PushLogActivity.this, PushLogForTypeActivity.class);
			intent.putExtra("cid", String.valueOf(pushLogInfo.getCompanyid()));
			intent.putExtra("title", pushLogInfo.getTitle());
			intent.putExtra("pushtype", String.valueOf(pushLogInfo.getPushtype()));
			
			startActivity(intent);
		}
	};
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_btn_back) {
				finishActivity();
			} else if(id == R.id.layout_btn_search){
				IntentUtil.ShowActivity(PushLogActivity.this, PushLogSearchActivity.class);
			}
		}
	};

	public void MsgUpdateToolip() {

		Toast.ToastMessage(getApplicationContext(),
				"有新消息，您可刷新查看！");
	}
	
	@Override
	protected void onResume() {
		// Reloading on every resume shows rows inserted while the screen was hidden, starting
		// again from page 1.
		DoFirstLoad();
		super.onResume();
	}

}
