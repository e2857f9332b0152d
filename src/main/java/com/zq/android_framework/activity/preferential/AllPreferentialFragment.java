/*
 * Shows the signed-in user's preferentials as a list that loads ten items per page. A pull-down,
 * or the first creation of the view, resets the paging state and asks for page 1 with a progress
 * dialog. Scrolling to the end asks for the next page only when the last page came back full.
 * PageTask reads the shared page, TypeID and user fields on a worker thread. Its onPostExecute
 * then updates the adapter, the counters and the empty-state view on the UI thread.
 */
package com.zq.android_framework.activity.preferential;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.user.UserPreferentAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

public class AllPreferentialFragment extends Fragment {
	private PullToRefreshListView pullToRefreshListView;
	private ListView listMain;
	UserPreferentAdapter adapter;
	MyProgressDialog dialog;
	User user;
	MyApplication application;
	/**
	 * One-based page number. It is increased before a load-more and stepped back if that load
	 * returns null.
	 */
	int page = 1;
	/**
	 * Size of the last non-empty page. A value of at least 10 means the page was full, so another
	 * page may exist.
	 */
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * While true, the next non-empty result attaches the adapter to the list; after that, results
	 * only notify the adapter.
	 */
	boolean firstAsynFlag = true;
	/**
	 * Stays 0 when the fragment has no arguments, and becomes -1 when arguments exist but lack the
	 * key.
	 */
	int TypeID = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.usercenter_allpreferential_layout,
				null);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_listview);
		// The list height is the second value from getScreenRect minus 49dp converted to pixels.
		int height = ScreenUtils.getScreenRect(getActivity())[1]
				- ScreenUtils.dip2px(getActivity(), 49.0F);
		pullToRefreshListView.getLayoutParams().height = height;
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						DoFirstLoad();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (AppUtil.CheckNetworkState(getActivity())) {
							// For example, a last page of 10 items leads to a request for page 2,
							// while a last page of 7 items marks the list as having no more data.
							if (preLoadSize >= 10) {
								page++;
								new PageTask(false).execute();
							} else {
								pullToRefreshListView.setHasMoreData(false);
								pullToRefreshListView.onPullDownRefreshComplete();
								pullToRefreshListView.onPullUpRefreshComplete();
							}
						} else {
							pullToRefreshListView.onPullDownRefreshComplete();
							pullToRefreshListView.onPullUpRefreshComplete();
						}
					}
				});
		listMain = pullToRefreshListView.getRefreshableView();
		listMain.setDividerHeight(0);
		listMain.setSelector(R.color.transparent);
		listMain.setVerticalScrollBarEnabled(false);
		pullToRefreshListView.setPullLoadEnabled(false);
		pullToRefreshListView.setScrollLoadEnabled(true);
		dialog = new MyProgressDialog(getActivity(), "");
		user = ConfigHelper.GetUserInfo(getActivity());
		application = (MyApplication) getActivity().getApplication();
		Bundle bundle = getArguments();
		if (bundle != null) {
			TypeID = bundle.getInt("stpreferenttypekey2014", -1);
		}
		// The adapter gets clickListener, so taps on its rows reach the detail navigation below.
		adapter = new UserPreferentAdapter(getActivity(), clickListener);
		DoFirstLoad();
		return view;
	}

	/**
	 * Returns to the first-page state and empties the adapter, so the next non-empty result
	 * re-attaches the adapter instead of appending to stale rows.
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

	/**
	 * Without a network this only stops the refresh indicators and leaves the current rows in
	 * place.
	 */
	private void DoFirstLoad() {
		if (AppUtil.CheckNetworkState(getActivity())) {
			InitVariable();
			new PageTask(true).execute();
		} else {
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
		}
	}

	class PageTask extends AsyncTask<Void, Integer, CompanyPreferentInfo2> {
		/**
		 * True only for a first load. It shows the blocking dialog, and on failure it leaves page
		 * at 1 instead of stepping it back.
		 */
		private boolean isShow;

		public PageTask(boolean isShow) {
			super();
			this.isShow = isShow;
		}

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// Runs off the UI thread and reads page, TypeID and user at the moment it executes,
			// asking for 10 items.
			return ZQFactory
					.Instance()
					.CreateProductDao()
					.GetMyPreferential(user.getUserID(), TypeID, page, 10, null);
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
			// Re-enables more data first; an empty page below turns it off again.
			pullToRefreshListView.setHasMoreData(true);
			if (result == null) {
				// A failed load-more steps page back so the next scroll retries the same page. For
				// example, page 3 fails, page goes back to 2, and the next pull raises it to 3
				// again.
				if (!isShow) {
					page--;
				}
				Toast.ToastMessage(getActivity(),
						getResources().getString(R.string.str_error));
			} else {
				if (result.getPreferential() == null
						|| result.getPreferential().size() == 0) {
					pullToRefreshListView.setHasMoreData(false);
					// The empty-state view appears only when nothing is listed; an empty later
					// page just ends loading.
					if (adapter.getCount() == 0) {
						getView().findViewById(R.id.layout_nocard).setVisibility(
								View.VISIBLE);
					}
				} else {
					getView().findViewById(R.id.layout_nocard).setVisibility(
							View.GONE);
					String nowdate = result.getDatenow();
					adapter.AddMoreData(result.getPreferential(), nowdate);
					if (firstAsynFlag) {
						listMain.setAdapter(adapter);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					// Updated only for non-empty pages, so an empty page keeps the previous value.
					preLoadSize = result.getPreferential().size();
					nowLoadSize += preLoadSize;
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
	 * Rows with the layout_content id carry the preferential id as a tag, and the id is read with
	 * 0 as the fallback.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_content) {
				IntentUtil
						.ShowPreferentialDetail(getActivity(),
								StringUtils.SafeInt(
										v.getTag(R.id.ST_PREFERENT_ID), 0));
			}
		}
	};

}
