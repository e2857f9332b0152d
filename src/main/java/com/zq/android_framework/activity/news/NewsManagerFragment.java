/*
 * Shows one status tab of a merchant's news as a paged list that loads more when scrolled to the
 * end. onCreateView wires the pull-to-refresh list and starts the first load. Pulling down reruns
 * DoFirstLoad, which resets paging and clears the adapter; scrolling to the end asks for the next
 * page only when the last page was full. NewsTask fetches a page off the UI thread, then in
 * onPostExecute appends rows, toggles the empty view and records the page size that drives the
 * next pull-up. page, preLoadSize and firstAsynFlag are paging state shared by the listener,
 * DoFirstLoad and the task.
 */
package com.zq.android_framework.activity.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.company.CompanyNewsAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompanyInformationInfo;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

/**
 * One tab of 资讯管理: the merchant's news for a status (0 all, 1 published, 2 unpublished, 3 frozen),
 * 10 per page. The service lists only published news (GetInforList), so tabs 2 and 3 stay empty.
 */
public class NewsManagerFragment extends Fragment {
	private int pos;
	private User user;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private CompanyNewsAdapter adapter;
	private View layout_empty;
	/**
	 * 1-based page number sent to the service; raised before each next-page request and put back
	 * by one if that request fails.
	 */
	int page = 1;
	/**
	 * Row count of the last successful page; 10 or more means another page may exist.
	 */
	int preLoadSize = 0;
	/**
	 * True until the first non-empty page arrives, so the adapter and click listener are attached
	 * once per reload.
	 */
	boolean firstAsynFlag = true;

	/**
	 * The tab index travels in the arguments, so it is still there when the system recreates the
	 * fragment.
	 */
	public static NewsManagerFragment newInstance(int pos) {
		NewsManagerFragment fragment = new NewsManagerFragment();
		Bundle b = new Bundle();
		b.putInt("pos", pos);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_manager_fragment, container, false);
		pos = getArguments().getInt("pos");
		user = ConfigHelper.GetUserInfo(getActivity());
		layout_empty = view.findViewById(R.id.layout_empty);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
		// Only automatic loading at the end of the list is on; an explicit pull-up gesture is off.
		pullToRefreshListView.setPullLoadEnabled(false);
		pullToRefreshListView.setScrollLoadEnabled(true);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				DoFirstLoad();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: page 1 returned 10 rows, so page becomes 2 and is fetched; if page 2
				// returned 4 rows, the next scroll to the end stops with no more data instead of
				// asking for page 3.
				if (preLoadSize >= 10) {
					page++;
					new NewsTask().execute();
				} else {
					pullToRefreshListView.setHasMoreData(false);
					pullToRefreshListView.onPullUpRefreshComplete();
				}
			}
		});
		listView = pullToRefreshListView.getRefreshableView();
		adapter = new CompanyNewsAdapter(getActivity());
		DoFirstLoad();
		return view;
	}

	private void DoFirstLoad() {
		page = 1;
		preLoadSize = 0;
		firstAsynFlag = true;
		// Clearing before the request keeps a refresh from appending page 1 after the old rows.
		adapter.ClearData();
		new NewsTask().execute();
	}

	class NewsTask extends AsyncTask<Void, Integer, CompanyInformationInfo> {

		@Override
		protected CompanyInformationInfo doInBackground(Void... params) {
			// Tabs 2 and 3, and a signed-out user, get a fresh result object instead of a service
			// call.
			if (user == null || pos > 1) {
				return new CompanyInformationInfo();
			}
			// A merchant's user id is its company id, as in the other company-centre screens.
			return ZQFactory.Instance().CreateCompany().GetInforList(page + "", "10", user.getUserID());
		}

		@Override
		protected void onPostExecute(CompanyInformationInfo result) {
			super.onPostExecute(result);
			// The fragment may have left its activity while the request ran; views and resources
			// are then left alone.
			if (getActivity() == null) {
				return;
			}
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
			// Reset on every answer; the empty-page branch below turns it off again.
			pullToRefreshListView.setHasMoreData(true);
			if (result == null) {
				// Stepping back keeps the failed page number for the next pull-up.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
				return;
			}
			if (result.getInfolist() == null || result.getInfolist().size() == 0 || "-1".equals(result.getRet())) {
				// The empty view appears only when nothing was loaded before; a short or empty
				// later page keeps the rows already shown.
				if (adapter.getCount() == 0) {
					layout_empty.setVisibility(View.VISIBLE);
				}
				pullToRefreshListView.setHasMoreData(false);
				return;
			}
			layout_empty.setVisibility(View.GONE);
			adapter.AddMoreData(result.getInfolist());
			if (firstAsynFlag) {
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(itemClickListener);
				firstAsynFlag = false;
			}
			// Recorded for onPullUpToRefresh, which uses it to decide whether to ask for another
			// page.
			preLoadSize = result.getInfolist().size();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Both ids come from tags on the tapped row view and are passed through SafeString
			// before the detail screen opens.
			IntentUtil.ShowCompanyNewDetail(getActivity(), StringUtils.SafeString(view.getTag(R.id.ST_NEWS_ID)),
					StringUtils.SafeString(view.getTag(R.id.ST_COMPANY_ID)));
		}
	};
}
