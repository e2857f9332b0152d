/*
 * Shows a paged list of lottery activities, ten per request, optionally limited to the company id
 * passed in the fragment arguments. Setup binds the views and the pull-to-refresh callbacks,
 * resets the paging fields and starts the first NewsTask. Pulling down clears everything and
 * reloads page 1. Scrolling to the end requests the next page only if the previous page came back
 * full. NewsTask appends each non-empty page to the shared adapter. It attaches that adapter to
 * the list and registers the item click handler only on its first successful load after a reset.
 */
package com.zq.android_framework.activity.prize;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.R;
import com.zq.android_framework.adapter.company.CompanyDrawAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.BaseCompanyFragment;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.model.company.ActivityRockResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

/**
 * 抽奖活动列表
 */
@SuppressLint("NewApi")
public class CompanyDrawFragment extends BaseCompanyFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	MyApplication application;
	MyProgressDialog dialog;
	TextView layout_tv_notdata;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;

	RelativeLayout empty_data_layout;
	CompanyDrawAdapter adapter;

	/**
	 * One-based page number, raised before a load-more request and lowered again when that request
	 * returns null.
	 */
	int page = 1;
	/**
	 * Row count of the last page received, set to 0 when a page is empty or ret is "-1"; a value
	 * under 10 stops further load-more requests.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of loaded rows; it is only updated here and never read.
	 */
	int nowLoadSize = 0;

	/**
	 * While true, the next non-empty result calls setAdapter instead of notifyDataSetChanged;
	 * InitVariable sets it back to true.
	 */
	boolean firstAsynFlag = true;
	public String companyID = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.company_draw_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
	}

	/**
	 * Resets the paging state and empties the adapter; it runs before the first load and before
	 * each pull-down reload.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null) {
			adapter.ClearData();
		}
	}

	private void InitControlsAndBind() {
		String tmp = "";
		if (getArguments() != null) {
			companyID = getArguments().getString("STproductcompany2014");
			tmp = getArguments().getString("sttitlekey2014");
		}
		// With no company id and a CompanyActivity host, the host's bottom bar is hidden, and any
		// title argument is replaced.
		if (StringUtils.isEmpty(companyID)) {
			if (getActivity().getClass().equals(CompanyActivity.class)) {
				((CompanyActivity) getActivity()).SetBottomBar(View.GONE);
			} else if (getActivity().getClass().equals(ETMainActivity.class)) {
			}

			tmp = "精彩活动";
		}
		application = (MyApplication) getActivity().getApplication();
		dialog = new MyProgressDialog(getActivity(), getResources().getString(
				R.string.str_loading));
		layout_tv_notdata = (TextView) getView().findViewById(
				R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		pullToRefreshListView = (PullToRefreshListView) getView()
				.findViewById(R.id.pull_listview);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullToRefreshListView.isShowFooterView(false);
						DoFirstLoad();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (AppUtil.CheckNetworkState(getActivity())) {
							// A short last page means there is nothing more. For example, 7 rows
							// give preLoadSize 7, so no request is sent and the footer shows no
							// more data.
							if (preLoadSize < 10) {
								pullToRefreshListView.setHasMoreData(false);
                                pullToRefreshListView.onPullDownRefreshComplete();
                                pullToRefreshListView.onPullUpRefreshComplete();

							} else {
								// The page is raised before the task reads it; on a null result
								// onPostExecute lowers it again, so the next scroll retries the
								// same page.
								page += 1;
								new NewsTask().execute();
							}
						} else {
							pullToRefreshListView.onPullUpRefreshComplete();
						}
					}
				});
		listView = pullToRefreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setSelector(R.color.transparent);
		listView.setVerticalScrollBarEnabled(false);
        // More rows are requested by scrolling to the end of the list, not by pulling up.
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);

		getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
		getView().findViewById(R.id.layout_btn_more).setOnClickListener(this);
		// The fallback title is used only when a company id was given but no title argument came
		// with it.
		if (StringUtils.isEmpty(tmp)) {
			((TextView) getView().findViewById(R.id.layout_tv_title))
					.setText("抽奖列表");
		} else {
			((TextView) getView().findViewById(R.id.layout_tv_title))
					.setText(tmp);
		}
		empty_data_layout = (RelativeLayout) this.getView().findViewById(
				R.id.my_empty_layout);
		adapter = new CompanyDrawAdapter(getActivity());
		InitVariable();
		new NewsTask().execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_btn_back) {
			DoBack();
		}
	}

	private void DoBack() {
		getActivity().onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// Reads the company and draw ids stored as tags on the clicked row view; SafeString is
		// applied to each tag before it is passed on.
		IntentUtil.ShowDrawDetail(getActivity(),
				StringUtils.SafeString(v.getTag(R.id.ST_COMPANY_ID)),
				StringUtils.SafeString(v.getTag(R.id.ET_DRAW_ID)));
	}

	/**
	 * Without a network connection the refresh indicator is closed and the current rows are kept.
	 */
	private void DoFirstLoad() {
		if (AppUtil.CheckNetworkState(getActivity())) {
			InitVariable();
			new NewsTask().execute();
		} else {
			pullToRefreshListView.onPullDownRefreshComplete();
		}
	}

	class NewsTask extends AsyncTask<Void, Integer, ActivityRockResult> {

		public NewsTask() {
		}

		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateActivities()
					.GetLotteryList(companyID, "10", page + "", "1");
		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			dialog.cancel();
            // Both refresh indicators are closed, and "has more data" is reset, before the result
            // is checked; the empty branch below may clear it again.
            pullToRefreshListView.onPullDownRefreshComplete();
            pullToRefreshListView.onPullUpRefreshComplete();
            pullToRefreshListView.setHasMoreData(true);

			if (result == null) {
				Toast.ToastMessage(getActivity(),
						getResources().getString(R.string.str_error));
				// Page 1 is never lowered, so a failed first load retries page 1.
				if (page > 1) {
					page -= 1;
				}
			} else {
				// An empty or "-1" result shows the empty layout only when no rows are loaded yet,
				// so a later empty page keeps the existing rows.
				if (result.getRet().equals("-1")
						|| result.getList().size() == 0) {
					preLoadSize = 0;
					if (adapter.getCount() <= 0) {
						empty_data_layout.setVisibility(View.VISIBLE);
						pullToRefreshListView.setHasMoreData(false);
						pullToRefreshListView.isShowFooterView(false);
					}
				} else {
					// The footer appears only after a full page of 10, the same size that lets
					// onPullUpToRefresh ask for more.
					if (result.getList().size() < 10) {
						pullToRefreshListView.isShowFooterView(false);
					} else {
						pullToRefreshListView.isShowFooterView(true);
					}

					empty_data_layout.setVisibility(View.GONE);
					adapter.AddMoreData(result.getList());
					if (firstAsynFlag) {
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(CompanyDrawFragment.this);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// This size decides whether the next scroll to the end sends a request.
					preLoadSize = result.getList().size();
					nowLoadSize += preLoadSize;
				}
			}
		}

	}
}
