/*
 * Shows a paged list of hot news for one category in a pull-to-refresh ListView, ten items per
 * page. PageTask fetches the page numbered page for typeid. Pull-down and category changes reset
 * the paging state through InitVariable and reload page 1 with a progress dialog, while
 * scroll-load increments page and fetches without the dialog. preLoadSize, the size of the last
 * page, decides whether a further page is requested, and a category chosen in TypeActivity comes
 * back through onActivityResult and restarts the list.
 */
package com.zq.android_framework.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.activity.TypeActivity;
import com.zq.android_framework.adapter.HotAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

public class HotFragment extends Fragment {
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	RelativeLayout layout_empty;
	TextView layout_tv_notdata;
	PullToRefreshListView pullToRefreshListView;
	ListView listMain;
	HotAdapter adapter;
	/**
	 * Page currently requested, counting from 1; it is incremented before a scroll-load fetch and
	 * rolled back if that fetch fails.
	 */
	int page = 1;
	/**
	 * Size of the last successful page; 10 or more means another page may exist.
	 */
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * True until the first successful page, which attaches the adapter; later pages only notify
	 * it.
	 */
	boolean firstAsynFlag = true;
	MyProgressDialog dialog;
	TextView tv_type;
	RelativeLayout layout_type;
	String isMore;
	RelativeLayout layout_top;
	String typeid;

	/**
	 * Must run before any reload from page 1, so the new results replace the old ones instead of
	 * following them.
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(getClass().getName(), "onCreateView");
		View view = inflater.inflate(R.layout.hot_layout_main, container, false);
		dialog = new MyProgressDialog(getActivity(), "请稍后");

		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_listview);
		listMain = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullToRefreshListView.isShowFooterView(false);
						if (AppUtil.CheckNetworkState(getActivity())) {
							InitVariable();
							new PageTask(true).execute();
						} else {
							pullToRefreshListView.onPullDownRefreshComplete();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (AppUtil.CheckNetworkState(getActivity())) {
							// Example: the last page returned 7 items, so preLoadSize is 7 and no
							// request is made; a full page of 10 moves on to the next page.
							if (preLoadSize >= 10) {
								page++;
								new PageTask(false).execute();
							} else {
								pullToRefreshListView.setHasMoreData(false);
							}
						}
					}
				});
		adapter = new HotAdapter(getActivity(), clickListener);
		listMain.setVerticalScrollBarEnabled(false);
		listMain.setDivider(getResources().getDrawable(
				R.color.rule_gray_e7e7e7));
		listMain.setDividerHeight(1);
		pullToRefreshListView.setPullLoadEnabled(false);
		pullToRefreshListView.setScrollLoadEnabled(true);

		layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
		layout_tv_title = (TextView) view.findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) view.findViewById(R.id.layout_btn_back);
		layout_type = (RelativeLayout) view.findViewById(R.id.layout_type);

		layout_empty = (RelativeLayout) view.findViewById(R.id.layout_empty);
		layout_tv_notdata = (TextView) view
				.findViewById(R.id.layout_tv_notdata);
		tv_type = (TextView) view.findViewById(R.id.tv_type);
		layout_tv_notdata.setText("抱歉，没有找到相关的记录");

		layout_type.setOnClickListener(clickListener);
		layout_btn_back.setOnClickListener(clickListener);

		// With isMore equal to y, the fragment shows its own title bar and back button and asks
		// the main activity to hide its top and bottom bars.
		if (getArguments() != null) {
			isMore = getArguments().getString("isMore");
			if (isMore.equals("y")) {
				STMainActivity.setHidentTopAndBottom();
				layout_top.setVisibility(View.VISIBLE);
				layout_tv_title.setText("热点");
			}

		}
		// Category 1 is the default; onActivityResult replaces it with the type id returned by
		// TypeActivity.
		typeid = "1";
		InitVariable();
		new PageTask(true).execute();

		return view;
	}

	/**
	 * 异步分页获取热点新闻列表
	 * 
	 */
	class PageTask extends AsyncTask<Void, Integer, STNewsInfo> {
		boolean isShowDialog;

		/**
		 * isShowDialog is true for first-page loads (creation, pull-down, category change) and
		 * false for scroll-loading.
		 */
		public PageTask(boolean isShowDialog) {
			this.isShowDialog = isShowDialog;
		}

		@Override
		protected STNewsInfo doInBackground(Void... params) {
			return ZQFactory.Instance().CreateFragmentDao()
					.GetNewsSearch("", Integer.parseInt(typeid), page, 10);
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			if (isShowDialog)
				dialog.cancel();
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
			pullToRefreshListView.setHasMoreData(true);
			// A failed scroll-load decrements page so the next pull-up retries the same page;
			// first-page loads leave page at 1.
			if (result == null) {
				if (!isShowDialog)
					page--;
				Toast.ToastMessage(getActivity(), getString(R.string.str_error));
			} else if (result.getRet().equals("-1")
					&& adapter.getCount() == 0) {
				// A ret of -1 while nothing is listed yet shows the empty view and stops further
				// loading.
				pullToRefreshListView.setHasMoreData(false);
				pullToRefreshListView.isShowFooterView(false);
				Log.i(HotFragment.class.getSimpleName(), "数据为空");
				layout_empty.setVisibility(View.VISIBLE);

			} else {

				// The footer appears only for a full page of 10, matching the preLoadSize rule in
				// onPullUpToRefresh.
				if (result.getList().size() < 10) {
					pullToRefreshListView.isShowFooterView(false);
				} else {
					pullToRefreshListView.isShowFooterView(true);
				}
				layout_empty.setVisibility(View.GONE);
				adapter.InsertData(result.getList());
				if (firstAsynFlag) {
					listMain.setAdapter(adapter);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}

				System.out.println("数据加载完成!");

				// preLoadSize gates the next pull-up, while nowLoadSize keeps a running total
				// across pages.
				preLoadSize = result.getList().size();
				nowLoadSize += preLoadSize;
			}
		};

		@Override
		protected void onPreExecute() {
			if (isShowDialog) {
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
			super.onPreExecute();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_type:
				Intent intent = new Intent(getActivity(), TypeActivity.class);
				// Asks TypeActivity for categories under parent 1, with request code 1.
				intent.putExtra("parentid", "1");
				startActivityForResult(intent, 1);
				break;
			case R.id.relation_layout:// listview 的条目
				Intent intentDetail = new Intent(getActivity(),
						STDedailtActivity.class);
				// The id and type id are read from tags on the clicked row view.
				intentDetail.putExtra("id", v.getTag(R.id.ST_HOT_ID).toString());
				intentDetail.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
				startActivity(intentDetail);
				break;
			case R.id.layout_btn_back:
				getActivity().onBackPressed();
				break;

			}

		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 99 with data is handled: the returned type name is shown and the list
		// restarts from page 1 under the returned type id.
		if (resultCode == 99 && data != null) {
			typeid = data.getStringExtra("typeid");
			tv_type.setText(data.getStringExtra("typename"));
			InitVariable();
			new PageTask(true).execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
