/*
 * Lists a company's job postings in a one-column grid, loaded ten at a time, with pull-to-refresh.
 * InitControlsAndBind reads the company id and an optional title from the arguments, wires the
 * pull view, resets paging and starts JobTask. Pulling down resets paging and reloads from page 1.
 * Pulling up fetches the next page only when the last page came back full. JobTask appends each
 * page to the adapter, attaches the adapter on its first success, updates the paging counters and
 * rolls the page back on failure; tapping a row opens the detail screen with values read from tags
 * on that row.
 */
package com.zq.android_framework.fragment.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.company.CompanyJobListAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyJobDetail2;
import com.zq.android_framework.model.company.CompanyJobInfo2;
import com.zq.android_framework.model.company.MenuInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.ui.UIHelper;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘列表
 *
 */
public class CompanyJobFragment extends BaseCompanyFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	RelativeLayout my_tabbar;
	PullToRefreshGridView layout_pull_refresh_view;
	TextView layout_tv_notdata;
	TextView tvTitle;
	ImageButton btnBack;
	GridView gridView;
	CompanyActivity companyActivity;
	MyProgressDialog dialog;
	CompanyJobListAdapter adapter;

	JobTask jt;
	MyApplication application;
	/**
	 * One-based page number sent to GetJobList; it is advanced before a pull-up fetch and moved
	 * back if that fetch fails.
	 */
	int page = 1;
	/**
	 * Size of the last non-empty page; pull-up compares it with the page size of 10 to decide
	 * whether more may exist.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of rows loaded since the last reset, added to on each non-empty page.
	 */
	int nowLoadSize = 0;
	/**
	 * True until the adapter is attached to the grid; InitVariable sets it again so the first
	 * success after a refresh re-attaches the adapter.
	 */
	boolean firstAsynFlag = true;
	/**
	 * Defaults to "0" and is replaced by the argument value; JobTask parses it with
	 * Integer.parseInt on the worker thread.
	 */
	String companyID = "0";
	List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.company_job_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		InitControlsAndBind();
		// Runs after InitControlsAndBind, because gridView is only assigned there.
		UIHelper.setGridViewHeight(getActivity(), gridView, 100);
	}

	/**
	 * 变量初始化
	 */
	private void InitVariable() {
		// Returning to page 1 and clearing the adapter makes a refresh replace the list instead of
		// appending to it.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null) {
			adapter.ClearData();
		}
	}

	private void InitControlsAndBind() {

		Bundle bundle = getArguments();
		String title = "";
		if (bundle != null) {
			companyID = bundle.getString("STproductcompany2014");
			title = bundle.getString("sttitlekey2014");
		}

		dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));
		layout_tv_notdata = (TextView) getView().findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		tvTitle = (TextView) getView().findViewById(R.id.layout_tv_title);
		tvTitle.setText("招聘列表");
		// The title from the arguments replaces the default only when it is non-empty.
		if (StringUtils.isNotEmpty(title)) {
			tvTitle.setText(title);
		}

		layout_pull_refresh_view = (PullToRefreshGridView) getView().findViewById(R.id.layout_pull_refresh_view);
		layout_pull_refresh_view.setOnRefreshListener(listener);
		layout_pull_refresh_view.setPullLoadEnabled(false);
		layout_pull_refresh_view.setScrollLoadEnabled(true);
		gridView = layout_pull_refresh_view.getRefreshableView();
		gridView.setNumColumns(1);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setSelector(R.color.transparent);

		btnBack = (ImageButton) getView().findViewById(R.id.layout_btn_back);
		// The adapter is created before InitVariable runs, so its ClearData call acts on an empty
		// adapter.
		adapter = new CompanyJobListAdapter(getActivity());

		getView().findViewById(R.id.layout_btn_more).setOnClickListener(this);
		my_tabbar = (RelativeLayout) getView().findViewById(R.id.my_tabbar);
		btnBack.setOnClickListener(this);

		// Resets paging before the first load, so the first fetch asks for page 1.
		InitVariable();

		jt = new JobTask();
		jt.execute();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_more) {

		}
	}

	private void DoBack() {
		getActivity().onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
		// Each value is read from a tag on the tapped row view, keyed by the ST_ ids, and passed
		// through SafeString before it reaches the detail screen.
		IntentUtil.ShowCompanyJobDetail(getActivity(), StringUtils.SafeString(v.getTag(R.id.ST_JOB_URL)),
				StringUtils.SafeString(v.getTag(R.id.ST_JOB_TITLE)), StringUtils.SafeString(v.getTag(R.id.ST_JOB_ID)),
				StringUtils.SafeString(v.getTag(R.id.ST_COMPANY_ID)));
	}

	@Override
	public void onDestroy() {
		if (jt != null) {
			jt.cancel(true);
		}
		// The task is cancelled first, so its onPostExecute does not run and never reaches the
		// adapter set to null here.
		adapter = null;
		System.gc();
		super.onDestroy();
	}

	PullToRefreshBase.OnRefreshListener<GridView> listener = new PullToRefreshBase.OnRefreshListener<GridView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Without a network connection the refresh starts no task, and the list is left as it
			// is.
			if (AppUtil.CheckNetworkState(getActivity())) {
				InitVariable();
				jt = new JobTask();
				jt.execute();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if (AppUtil.CheckNetworkState(getActivity())) {
				// a full page last time means there may be more
				if (preLoadSize >= 10) {
					page++;
					jt = new JobTask();
					jt.execute();
				} else {
					layout_pull_refresh_view.setHasMoreData(false);
					layout_pull_refresh_view.onPullDownRefreshComplete();
					layout_pull_refresh_view.onPullUpRefreshComplete();
				}
			}
		}
	};

	class JobTask extends AsyncTask<Void, Integer, CompanyJobInfo2> {
		@Override
		protected CompanyJobInfo2 doInBackground(Void... arg0) {
			// The page size of 10 must stay equal to the threshold in onPullUpToRefresh, or full
			// pages would be taken as the last page.
			CompanyJobInfo2 obj = ZQFactory.Instance().CreateCompany().GetJobList(Integer.parseInt(companyID), page,
					10);
			return obj;
		}

		@Override
		protected void onPostExecute(CompanyJobInfo2 result) {
			super.onPostExecute(result);

			dialog.cancel();
			// Both indicators are completed whichever pull started the load, and more data is
			// allowed again; an empty page turns it back off below.
			layout_pull_refresh_view.onPullDownRefreshComplete();
			layout_pull_refresh_view.onPullUpRefreshComplete();
			layout_pull_refresh_view.setHasMoreData(true);
			if (result == null) {
				// This undoes the page++ done by a pull-up, so the next pull retries the same
				// page: if page 3 fails, page drops to 2 and the next pull-up asks for 3 again.
				// Page 1 is never lowered.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
			} else {
				if (result.getRecruitlist() != null && result.getRecruitlist().size() != 0) {

					// The firm id is taken from the first row of each non-empty page and passed to
					// GetExistsMenus.
					String id = ((CompanyJobDetail2) result.getRecruitlist().get(0)).getFirmid();
					if (StringUtils.isNotEmpty(id)) {
						GetExistsMenus(id);
					}

					getView().findViewById(R.id.layout_empty).setVisibility(View.GONE);
					// New rows are appended; after a refresh the adapter was cleared first, so
					// this holds page 1 only.
					adapter.AddMoreData(result.getRecruitlist());

					// The first success attaches the adapter and the click listener; later pages
					// only notify the adapter that the data changed.
					if (firstAsynFlag) {
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(CompanyJobFragment.this);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}

					System.out.println("数据加载完成!");

					// preLoadSize keeps this page's size for the next pull-up check, and
					// nowLoadSize adds it to the total.
					preLoadSize = result.getRecruitlist().size();
					nowLoadSize += preLoadSize;
				} else {
					// The empty view appears only when nothing has loaded at all; an empty later
					// page just stops further loading.
					if (adapter.getCount() <= 0) {
						getView().findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
					}
					layout_pull_refresh_view.setHasMoreData(false);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}
}
