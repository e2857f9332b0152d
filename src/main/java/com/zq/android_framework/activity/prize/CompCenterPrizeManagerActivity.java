/*
 * Shows the current user's lotteries or activities as a one-column, pull-to-refresh grid with
 * paging. The int extra "STAETIONKEY2014" chooses the mode: 1 for lotteries, 2 for activities.
 * PageTake requests pages of 10 using the shared page counter. A pull-down resets paging through
 * InitVariable and reloads from page 1. A pull-up asks for the next page only when the last page
 * came back full. Tapping an item view tagged with ST_DRAW_DETAIL opens its detail through
 * IntentUtil.
 */
package com.zq.android_framework.activity.prize;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.company.CompCenterPAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.ActivityRockInfo;
import com.zq.android_framework.model.company.ActivityRockResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class CompCenterPrizeManagerActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ImageButton layout_btn_back; // 返回按钮
	TextView layout_tv_title ; // 标题栏
	TextView layout_tv_notdata;//空页面
	/**
	 * Any value other than 1 or 2, including the default -1, leaves the title unchanged. It also
	 * makes doInBackground return null, so the error toast is shown.
	 */
	int type ;//type == 1 为抽奖
	RelativeLayout my_empty_layout;//空页面父布局
	MyProgressDialog dialog;
	PullToRefreshGridView pullToRefreshGridView;
	GridView layout_gridview;// GridView对象
	CompCenterPAdapter adapter;
	User user;
	int page = 1;
	/**
	 * preLoadSize is the size of the last non-empty page and decides whether a pull-up fetches
	 * more. nowLoadSize is the running total of items loaded.
	 */
	int preLoadSize = 0, nowLoadSize = 0;
	/**
	 * The first successful load attaches the adapter and the item listener. Later loads only call
	 * notifyDataSetChanged on the same adapter.
	 */
	boolean firstAsynFlag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compcenter_prize_manager_layout);
		InitControlsAndBind();
	}

	/******************************************************* Init Start **********************************************************/
	/**
	 * 初始化控件
	 */
	private void InitControlsAndBind() {
		type = getIntent().getIntExtra("STAETIONKEY2014", -1);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_gridview = (GridView) findViewById(R.id.layout_gridview);
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.layout_pull_refresh_view);
		pullToRefreshGridView.setOnRefreshListener(refreshListener);
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);
		layout_gridview = pullToRefreshGridView.getRefreshableView();
		layout_gridview.setVerticalScrollBarEnabled(false);
		layout_gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		layout_gridview.setNumColumns(1); // 1列
		layout_gridview.setVerticalSpacing(ScreenUtils.dip2px(this, 8)); // 上下间距
		layout_gridview.setHorizontalSpacing(ScreenUtils.dip2px(this, 8)); // 左右间距
		layout_gridview.setSelector(R.color.transparent); // 设置按下时的背景颜色
		layout_btn_back.setOnClickListener(this);
		my_empty_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("您还没有发布活动");
		adapter = new CompCenterPAdapter(CompCenterPrizeManagerActivity.this);
		if(type == 2){
			layout_tv_title.setText("活动管理");
			layout_tv_notdata.setText("您还没有发布活动");
		}else if(type == 1){
			layout_tv_title.setText("抽奖管理");
			layout_tv_notdata.setText("您还没有发布抽奖");
		}
		// 初始化变量
		InitVariable();
		// Must be set before the first PageTake, because doInBackground reads user.getUserID().
		user = ConfigHelper.GetUserInfo(this);
		
		new PageTake().execute();

	}

	/**
	 * 上拉下拉监听
	 */
	private PullToRefreshBase.OnRefreshListener<GridView> refreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
		// 下拉重新加载
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// When offline, the pull-down state is simply completed, and the current page and data
			// stay as they are.
			if (AppUtil.CheckNetworkState(CompCenterPrizeManagerActivity.this)) {
				InitVariable();
				new PageTake().execute();
			} else {
				pullToRefreshGridView.onPullDownRefreshComplete();
			}
		}

		// 上拉加载
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if (AppUtil.CheckNetworkState(CompCenterPrizeManagerActivity.this)) {
				// 10 matches the page size sent in doInBackground. For example, page 1 returns 10
				// items, so a pull-up moves to page 2. If page 2 returns 4, preLoadSize becomes 4
				// and nowLoadSize 14, and the next pull-up marks that there is no more data.
				if (preLoadSize >= 10) {
					page++;
					new PageTake().execute();
				} else {
					pullToRefreshGridView.setHasMoreData(false);
					pullToRefreshGridView.onPullDownRefreshComplete();
					pullToRefreshGridView.onPullUpRefreshComplete();
				}
			} else {
				pullToRefreshGridView.onPullUpRefreshComplete();
			}
		}
	};

	/**
	 * 初始化变量
	 */
	private void InitVariable() {
		// Resets paging to page 1 and clears the adapter. Restoring firstAsynFlag makes the next
		// result attach the adapter again. The null check covers calls made before an adapter
		// exists.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null)
			adapter.ClearData();
	}

	/******************************************************* Init End **********************************************************/

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.all_layout) {
			ActivityRockInfo info = (ActivityRockInfo) v.getTag(R.id.ST_DRAW_DETAIL);
			IntentUtil.ShowCompanyActivityRock(this,info );
		}
	}

	/**
	 * 获取列表
	 */
	class PageTake extends AsyncTask<Void, Integer, ActivityRockResult> {

	

		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			ActivityRockResult result = null;
			// The page number and page size are sent as strings. The trailing "2" is sent in both
			// modes.
			if (type == 1) {
				result = ZQFactory.Instance().CreateActivities()
						.GetLotteryList(user.getUserID() , "10",(page)+"", "2");
			} else if (type == 2) {
				result = ZQFactory.Instance().CreateActivities()
						.GetActivityList(user.getUserID() , "10",(page)+"", "2");
			}
			return result;
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Both refresh states are completed and has-more is turned back on before the result
			// is checked, so the branches below can turn it off again.
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.setHasMoreData(true);
			if (result == null) {
				Toast.ToastMessage(CompCenterPrizeManagerActivity.this,
						CompCenterPrizeManagerActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				// A ret of "-1" or an empty page ends paging. The empty layout appears only if
				// nothing was loaded before, so an empty later page leaves the earlier items
				// visible.
				if (result.getRet().equals("-1")||result.getList().size()==0) {
					if (adapter.getCount() <= 0) {
						my_empty_layout.setVisibility(View.VISIBLE);
					}
					pullToRefreshGridView.setHasMoreData(false);
				} else {
					my_empty_layout.setVisibility(View.GONE);
					adapter.AddMoreData(result.getList());

					if (firstAsynFlag) {
						layout_gridview.setAdapter(adapter);
						layout_gridview
								.setOnItemClickListener(CompCenterPrizeManagerActivity.this);
						firstAsynFlag = false;
					} else
						adapter.notifyDataSetChanged();
					System.out.println("数据加载完成!");

					preLoadSize = result.getList().size();
					nowLoadSize += preLoadSize;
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
