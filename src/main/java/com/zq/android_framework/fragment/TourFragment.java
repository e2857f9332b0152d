/*
 * Shows a pull-to-refresh list of tour content built from four background loads run one after
 * another: ad screens, news, hot items, then scenic spots. Each load adds its data to one
 * TourNewAdapter under its own key. Each task's onPostExecute starts the next task, so the loads
 * never overlap. Only the last task dismisses the dialog, ends the refresh indicators and attaches
 * the adapter. onDetach nulls the shared adapter field, and every task checks it first, so the
 * chain stops once the fragment is detached.
 */
package com.zq.android_framework.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.TourNewAdapter;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

public class TourFragment extends Fragment {

	private PullToRefreshListView pullToRefreshListView;

	public ListView listMain;
	TourNewAdapter tourAdapter;

	RelativeLayout layout_empty;

	MyProgressDialog dialog;
	TextView layout_tv_notdata;

	private String title = "旅游";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.index_layout_main, null);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_listview);
		// Sets the list height to the second value of ScreenUtils.getScreenRect minus 104 dp (52 +
		// 52) converted to pixels.
		pullToRefreshListView.getLayoutParams().height = ScreenUtils
				.getScreenRect(getActivity())[1]
				- ScreenUtils.dip2px(getActivity(), 52 + 52);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						// Pull-down reloads every section without the progress dialog; pull-up
						// does nothing.
						DoFirstLoad(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}
				});

		listMain = pullToRefreshListView.getRefreshableView();
		listMain.setDividerHeight(0);
		listMain.setSelector(R.color.transparent);
		listMain.setVerticalScrollBarEnabled(false);
		listMain.setFastScrollEnabled(false);
		listMain.setSmoothScrollbarEnabled(true);

		layout_empty = (RelativeLayout) view.findViewById(R.id.layout_empty);
		layout_tv_notdata = (TextView) view
				.findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("抱歉，没有找到相关的记录");

		dialog = new MyProgressDialog(getActivity(), "");

		tourAdapter = new TourNewAdapter(getActivity());
		tourAdapter.SetCulture(STEnum.Tour.GetSTAllValue(), title);
		DoFirstLoad(true);
		return view;
	}

	/**
	 * With a network, this clears the adapter first, because every task appends with addMoreData
	 * and a refresh would otherwise add a second copy of each section. Without a network it only
	 * ends the pull-down indicator and keeps the current content.
	 */
	private void DoFirstLoad(boolean isShow) {
		if (AppUtil.CheckNetworkState(getActivity())) {
			if (tourAdapter != null && tourAdapter.getCount() > 0) {
				tourAdapter.ClearData();
			}
			new ViewFlowTask(isShow).execute();
		} else {
			pullToRefreshListView.onPullDownRefreshComplete();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Nulling the adapter halts any task chain still running, because each onPostExecute
		// returns early when the adapter is null.
		tourAdapter.ClearData();
		tourAdapter = null;
	}

	/**
	 * 获取旅游
	 * 
	 */
	class NewsTask extends AsyncTask<Void, Integer, STNewsInfo> {

		@Override
		protected STNewsInfo doInBackground(Void... params) {
			return ZQFactory
					.Instance()
					.CreateFragmentDao()
					.GetNewsListByType(STEnum.Tour.GetSTAllValue(), 1, 4);
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			if (tourAdapter == null) {
				return;
			}
			// The hot-items load starts before this result is handled, so a null or empty news
			// result does not break the chain.
			new HotTask().execute();
			if (result == null) {

			} else {
				if (result.getList() == null) {

				} else {
					if (result.getList().size() == 0) {

					} else {
						// Only a non-empty list is added; a null or empty result leaves the news
						// section out.
						tourAdapter.addMoreData(TourNewAdapter.KEY_NEWS,
								result.getList());
					}
				}
			}
		}
	}

	/**
	 *
	 * 获取热点
	 */
	class HotTask extends AsyncTask<Void, Integer, STNewsInfo> {

		@Override
		protected STNewsInfo doInBackground(Void... params) {
			return ZQFactory
					.Instance()
					.CreateFragmentDao()
					.GetNewsListByType(STEnum.ReDianJieShao.GetSTAllValue(), 1, 5);
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			if (tourAdapter == null) {
				return;
			}
			new JingDianTask().execute();
			if (result == null) {

			} else {
				if (result.getList() == null) {

				} else {
					if (result.getList().size() == 0) {

					} else {
						tourAdapter.addMoreData(TourNewAdapter.KEY_HOTS,
								result.getList());
					}
				}
			}

		}
	}

	/**
	 * 得到景点
	 */
	class JingDianTask extends AsyncTask<Void, Integer, STNewsInfo> {

		@Override
		protected STNewsInfo doInBackground(Void... params) {
			return ZQFactory
					.Instance()
					.CreateFragmentDao()
					.GetNewsListByType(STEnum.JingDian.GetSTAllValue(), 1, 6);
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			if (tourAdapter == null) {
				return;
			}
			// As the last link, this task ends the dialog and both refresh indicators whatever its
			// result.
			dialog.cancel();
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();

			// If scenic spots came back, the empty view is hidden and the adapter is attached. If
			// none came back but earlier sections added rows, the adapter is attached anyway. The
			// empty view shows only when the adapter holds nothing at all.
			if (result != null && result.getList() != null
					&& result.getList().size() != 0) {
				layout_empty.setVisibility(View.GONE);
				tourAdapter.addMoreData(TourNewAdapter.KEY_JINGDIANS,
						result.getList());
				listMain.setAdapter(tourAdapter);
			} else if (tourAdapter.getCount() > 0) {
				listMain.setAdapter(tourAdapter);
				tourAdapter.notifyDataSetChanged();
			} else {
				layout_empty.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 获取广告轮播图
	 */
	class ViewFlowTask extends AsyncTask<Void, Integer, ScreensInfo> {

		private boolean isShow;

		public ViewFlowTask(boolean isShow) {
			this.isShow = isShow;
		}

		@Override
		protected ScreensInfo doInBackground(Void... params) {
			return ZQFactory.Instance().CreateFragmentDao()
					.ADScreen(4);
		}

		@Override
		protected void onPostExecute(ScreensInfo result) {
			super.onPostExecute(result);
			if (tourAdapter == null) {
				return;
			}
			// The news load starts first; this result only decides whether a KEY_SCREEN section is
			// added.
			new NewsTask().execute();
			if (result == null) {
			} else {
				if (result.getAdlist() == null) {

				} else {
					if (result.getAdlist().size() == 0) {

					} else {
						tourAdapter.addMoreData(TourNewAdapter.KEY_SCREEN,
								result.getAdlist());
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog appears only on the first load and is tied to this task through
			// setBackClick; JingDianTask cancels it at the end of the chain.
			if (isShow) {
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
		}
	}

}
