/*
 * Shows a company's activities, or all activities when no company ID is given, as a one-column
 * grid that loads 10 rows per page in the background. InitControlsAndBind reads the arguments,
 * resets the paging state, wires the pull-to-refresh grid and starts the first ProductTask. Each
 * ProductTask fetches the current page, appends it to the adapter and records the page's size.
 * Pull-down clears everything and reloads page 1. Pull-up requests the next page only when the
 * previous page came back full.
 */
package com.zq.android_framework.fragment.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.R;
import com.zq.android_framework.adapter.ActivityListAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.ActivityRockInfo;
import com.zq.android_framework.model.company.ActivityRockResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class CompanyActivityListFragment extends BaseCompanyFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	ActivityListAdapter adapter;
	GridView gridView;
	PullToRefreshGridView layout_pull_refresh_view;
	int page = 1;
	int preLoadSize = 0;// 上次加载的条数，用于判断是否还有更多数据
	int nowLoadSize = 0;// 当前加载的条数
	MyProgressDialog dialog;
	String companyID;
	/**
	 * Stays true until the first non-empty result binds the adapter to gridView; later results
	 * only notify the adapter.
	 */
	boolean firstAsynFlag = true;
	MyApplication application;
	User user;
	ProductTask task;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.company_activity_layout, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
	}

	/**
	 * @方法名 InitVariable
	 * @说明 重新开始初始化变量
	 */
	private void InitVariable() {
		// Resets paging to page 1 and clears the adapter, so the next result replaces the rows
		// instead of appending to them; re-arming firstAsynFlag makes that result rebind the
		// adapter. On the first call the adapter is still null, so only the counters change.
		page = 1;
		preLoadSize = 0;// 上次加载的条数，用于判断是否还有更多数据
		nowLoadSize = 0;// 当前加载的条数
		firstAsynFlag = true;
		if (this.adapter != null) {
			this.adapter.ClearData();
		}
	}

	/**
	 * Uses getView(), so it must run after onCreateView has returned a view, which is why
	 * onActivityCreated calls it.
	 */
	private void InitControlsAndBind() {
		application = (MyApplication) getActivity().getApplication();
		user = ConfigHelper.GetUserInfo(getActivity());
		Bundle bundle = getArguments();
		String title = "";
		if (bundle != null) {
			this.companyID = bundle.getString("STproductcompany2014");
			title = bundle.getString("sttitlekey2014");
		}
		// With no company ID, the bottom bar is hidden when the host is CompanyActivity, and the
		// empty ID is still passed to GetActivityList.
		if (StringUtils.isEmpty(this.companyID)) {
			if (getActivity().getClass().equals(CompanyActivity.class)) {
				((CompanyActivity) getActivity()).SetBottomBar(View.GONE);
			} else if (getActivity().getClass().equals(ETMainActivity.class)) {
			}
			title = "精彩活动";
		}
		InitVariable();
		this.dialog = new MyProgressDialog(getActivity(), getResources()
				.getString(R.string.str_loading));
		((TextView) getView().findViewById(R.id.layout_tv_title))
				.setText(StringUtils.GetNullEmptyValue(title, "精彩活动"));
		this.layout_pull_refresh_view = (PullToRefreshGridView) getView()
				.findViewById(R.id.layout_pull_refresh_view);
		this.layout_pull_refresh_view.setOnRefreshListener(listener);
		this.layout_pull_refresh_view.setPullLoadEnabled(false);
		this.layout_pull_refresh_view.setScrollLoadEnabled(true);
		this.gridView = layout_pull_refresh_view.getRefreshableView();
		// A single stretched column makes the grid behave like a list.
		this.gridView.setNumColumns(1);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		gridView.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 10));
		gridView.setPadding(0, ScreenUtils.dip2px(getActivity(), 6), 0,
				ScreenUtils.dip2px(getActivity(), 6));
		gridView.setSelector(R.color.transparent);
		getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
		// The adapter must exist before the task runs, because onPostExecute appends to it.
		adapter = new ActivityListAdapter(getActivity());
		task = new ProductTask();
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_more:
			break;

		default:
			break;
		}
	}

	private void DoBack() {
		getActivity().onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row whose view carries no tag is ignored.
		ActivityRockInfo model = (ActivityRockInfo) view.getTag();
		if (model != null) {
			IntentUtil.ShowActivityRock(getActivity(), model, user);
		}
	}

	@Override
	public void onDestroy() {
		Log.d("ProductActivity", "onDestroy");
		if (task != null) {
			// A cancelled AsyncTask does not run onPostExecute, so a late result cannot touch the
			// destroyed fragment's views.
			task.cancel(true);
		}
		dialog.cancel();
		System.gc();
		super.onDestroy();
	}

	// 异步加载活动列表并显示到GridView中
	class ProductTask extends AsyncTask<Void, Integer, ActivityRockResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			// Passes the company ID, a page size of "10", the current page as a string, and "1".
			return ZQFactory
					.Instance()
					.CreateActivities()
					.GetActivityList(companyID, "10", page + "", "1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			layout_pull_refresh_view.onPullDownRefreshComplete();
			layout_pull_refresh_view.onPullUpRefreshComplete();
			// More-data is re-enabled on every response and cleared only by the empty branch
			// below.
			layout_pull_refresh_view.setHasMoreData(true);
			if (result != null && result.getList() != null
					&& result.getList().size() != 0) {
				// Menus are fetched only for a company-scoped list hosted by CompanyActivity.
				if (StringUtils.isNotEmpty(companyID)
						&& getActivity().getClass().equals(CompanyActivity.class)) {
					GetExistsMenus(companyID);
				}
				getView().findViewById(R.id.layout_empty).setVisibility(
						View.GONE);
				adapter.AddMoreData(result.getList());
				if (firstAsynFlag) {
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(CompanyActivityListFragment.this);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				// Example: a first page of 10 rows gives preLoadSize 10 and nowLoadSize 10; a
				// second page of 4 gives 4 and 14, so the next pull-up stops without a request.
				preLoadSize = result.getList().size();
				nowLoadSize += preLoadSize;
			} else {
				// The empty placeholder appears only if nothing has been loaded at all; an empty
				// later page keeps the rows already shown.
				if (adapter == null || adapter.getCount() == 0) {
					getView().findViewById(R.id.layout_empty).setVisibility(
							View.VISIBLE);
				}
				layout_pull_refresh_view.setHasMoreData(false);
			}
		}
	}

	PullToRefreshBase.OnRefreshListener<GridView> listener = new PullToRefreshBase.OnRefreshListener<GridView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<GridView> refreshView) {
			if (AppUtil.CheckNetworkState(getActivity())) {
				InitVariable();// 初始化全局变量
				task = new ProductTask();
				task.execute();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if (AppUtil.CheckNetworkState(getActivity())) {
				// The threshold matches the page size of 10, so a shorter page means the end was
				// reached. Both complete calls stop the loading indicator, because no task will
				// run to do it.
				if (preLoadSize >= 10) {
					page++;
					task = new ProductTask();
					task.execute();
				} else {
					layout_pull_refresh_view.setHasMoreData(false);
					layout_pull_refresh_view.onPullDownRefreshComplete();
					layout_pull_refresh_view.onPullUpRefreshComplete();
				}
			}
		}
	};
}
