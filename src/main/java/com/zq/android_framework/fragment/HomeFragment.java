/*
 * Builds the home screen as a single-column grid whose sections come from a chain of AsyncTasks.
 * Each task starts the next one from its onPostExecute on the main thread, in this order: carousel
 * ads, latest news, tour plus scenic items, culture, then service plus convenience items, then
 * recommended products. Every task appends its section to the one shared HomeAdapter, so the
 * on-screen order follows the chain. refreshTaskCount counts how many of the first four sections
 * returned data. When all four do, the chain stops after culture, and the service and product
 * sections load on the first scroll-load instead.
 */
package com.zq.android_framework.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zq.android_framework.R;
import com.zq.android_framework.adapter.HomeAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.RecomResult;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.model.ServerInfo;
import com.zq.android_framework.model.TourInfo;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.AppUtil;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class HomeFragment extends Fragment {
	private PullToRefreshGridView pullToRefreshGridView;
	public GridView gridView;
	private HomeAdapter homeAdapter;
	MyProgressDialog dialog;
	/**
	 * isFirst lets SetDialog show the progress dialog at most once; isFinish is set when a load
	 * ends, after which SetDialog does nothing.
	 */
	private boolean isFirst = true;
	private boolean isFinish = false;
	/**
	 * Counts pull-up events since the last DoFirstLoad; only the first of them may fetch the
	 * deferred service and product sections.
	 */
	private int loadStep = 0;

	/**
	 * Number of sections among carousel, latest news, tour and culture that came back non-empty,
	 * so it ranges from 0 to 4; reaching 4 makes loading pause after culture.
	 */
	private int refreshTaskCount = 0;

	private InsertScanLog insertScanLog;
	private MyApplication application;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(getClass().getName(), "onCreateView");

		application = (MyApplication) getActivity().getApplication();

		View view = inflater.inflate(R.layout.home_layout, null);

		homeAdapter = new HomeAdapter(getActivity());

		pullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_listview);
		pullToRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						DoFirstLoad();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						loadStep++;
						// Example: all four top sections loaded, so refreshTaskCount is 4; the
						// first pull-up makes loadStep 1 and fetches the service section, which
						// chains on to products. A second pull-up makes loadStep 2 and only
						// reports no more data, as does any pull-up when fewer than four sections
						// loaded, since the lower sections were then fetched in the first pass.
						if (loadStep == 1 && refreshTaskCount >= 4) {
							dialog.setBackClick(dialog, null, false);
							dialog.show();
							new GetNewsByType_Server().execute();
						} else {
							pullToRefreshGridView.setHasMoreData(false);
						}
					}
				});
		gridView = pullToRefreshGridView.getRefreshableView();
		gridView.setNumColumns(1);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setSelector(R.color.transparent);
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);
		dialog = new MyProgressDialog(getActivity(), "");
		// With Universal Image Loader, image loading keeps running during an ordinary scroll but
		// pauses during a fling.
		pullToRefreshGridView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));

		DoFirstLoad();
		return view;
	}

	/**
	 * Without a network connection only the pull-down indicator is closed and the current content
	 * stays. Otherwise both counters are reset before the adapter is cleared and the chain
	 * restarts, so sections from a previous load are neither counted nor shown twice.
	 */
	private void DoFirstLoad() {
		if (AppUtil.CheckNetworkState(getActivity())) {
			loadStep = 0;
			refreshTaskCount = 0;
			if (homeAdapter != null && homeAdapter.getCount() > 0) {
				homeAdapter.ClearData();
			}
			new ViewFlowTask().execute();
		} else {
			pullToRefreshGridView.onPullDownRefreshComplete();
		}
	}

	@Override
	public void onResume() {
		// Runs on every resume, not just on creation, so a pending scan flag is consumed whenever
		// the user returns to this screen.
		insertScanLog();
		super.onResume();
	}

	public void SetDialog() {
		if (isFirst && !isFinish) {
			isFirst = false;
			dialog.setBackClick(dialog, null, false);
			dialog.show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * Attaches the adapter only when refreshTaskCount is below 4, because when all four top
	 * sections loaded, GetNewsByType_Culture has already attached it and only a refresh is needed;
	 * an empty adapter is left untouched.
	 */
	private void SetHomeAdapter() {

		if (homeAdapter.getCount() != 0) {

			if (refreshTaskCount < 4) {
				gridView.setAdapter(homeAdapter);
			}

			homeAdapter.notifyDataSetChanged();

		}

	}

	/**
	 * 异步获取图片轮播的url与url点击进入的详细页的id
	 */
	class ViewFlowTask extends AsyncTask<Void, Integer, ScreensInfo> {
		@Override
		protected ScreensInfo doInBackground(Void... params) {
			return ZQFactory.Instance().CreateFragmentDao().ADScreen(1);
		}

		@Override
		protected void onPostExecute(ScreensInfo result) {
			super.onPostExecute(result);
			// Starting the next task before adding this section keeps the order right: the next
			// onPostExecute runs on the main thread only after this one returns, so the carousel
			// is added first.
			new GetNewsByType_Information().execute();
			if (result != null && result.getAdlist() != null
					&& result.getAdlist().size() != 0) {
				refreshTaskCount++;

				homeAdapter.AddData(HomeAdapter.KEY_SCREEN, result.getAdlist());
			}
		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 通过类型查询新闻(先查最新资讯)
	 */
	class GetNewsByType_Information extends
			AsyncTask<Void, Integer, STNewsInfo> {

		@Override
		protected STNewsInfo doInBackground(Void... params) {

			return ZQFactory.Instance().CreateFragmentDao()
					.GetNewsListByType(STEnum.News.GetSTAllValue(), 1, 5);
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			new GetNewsByType_Tour().execute();
			if (null != result && result.getList() != null
					&& result.getList().size() != 0) {
				// A section counts toward the four-section threshold only when its list is
				// non-empty.
				refreshTaskCount++;

				homeAdapter.AddData(HomeAdapter.KEY_NEWS, result.getList());
			}
		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 通过类型查询新闻(再查周边旅游)
	 */
	class GetNewsByType_Tour extends AsyncTask<Void, Integer, TourInfo> {

		@Override
		protected TourInfo doInBackground(Void... params) {
			TourInfo tourInfo = new TourInfo();
			// Fetches up to three tour items and up to three scenic items so they can be shown as
			// one section.
			STNewsInfo newsInfo = ZQFactory.Instance().CreateFragmentDao()
					.GetNewsListByType(STEnum.Tour.GetSTAllValue(), 1, 3);

			STNewsInfo newsInfo1 = ZQFactory.Instance().CreateFragmentDao()
					.GetNewsListByType(STEnum.JingDian.GetSTAllValue(), 1, 3);

			if (newsInfo != null && newsInfo.getList() != null
					&& newsInfo.getList().size() > 0) {
				tourInfo.setNewsModels(newsInfo.getList());
			}

			if (newsInfo1 != null && newsInfo1.getList() != null
					&& newsInfo1.getList().size() > 0) {
				// Scenic items are appended to the tour list whenever that list exists, even if
				// empty, giving one merged list of up to six; if the tour fetch returned no list,
				// the scenic list is used alone.
				if (newsInfo != null && newsInfo.getList() != null) {
					for (int i = 0; i < newsInfo1.getList().size(); i++) {
						newsInfo.getList().add(newsInfo1.getList().get(i));
					}
					tourInfo.setNewsModels(newsInfo.getList());
				} else {
					tourInfo.setNewsModels(newsInfo1.getList());
				}
			}

			return tourInfo;
		}

		@Override
		protected void onPostExecute(TourInfo result) {
			super.onPostExecute(result);

			new GetNewsByType_Culture().execute();
			// An empty TourInfo adds nothing and leaves refreshTaskCount unchanged.
			if (result.getNewsModels() != null
					|| result.getProductModels() != null) {
				refreshTaskCount++;

				homeAdapter.AddData(HomeAdapter.KEY_TOUR, result);
			}
		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 通过类型查询新闻(再查人文底蕴)
	 */
	class GetNewsByType_Culture extends AsyncTask<Void, Integer, STNewsInfo> {

		@Override
		protected STNewsInfo doInBackground(Void... params) {

			return ZQFactory.Instance().CreateFragmentDao()
					.GetNewsListByType(STEnum.Culture.GetSTAllValue(), 1, 5);
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);

			if (null != result && result.getList() != null
					&& result.getList().size() != 0) {
				refreshTaskCount++;
				// All four top sections loaded, so this closes the dialog and the refresh
				// indicator and marks more data as available. It then stops the chain here,
				// leaving service and products for the first pull-up.
				if (refreshTaskCount >= 4) {
					if (dialog.isShowing())
						dialog.cancel();

					pullToRefreshGridView.onPullDownRefreshComplete();
					pullToRefreshGridView.setHasMoreData(true);
					isFinish = true;
					homeAdapter.AddData(HomeAdapter.KEY_CULTURE,
							result.getList());
					gridView.setAdapter(homeAdapter);
				} else {
					// Fewer than four sections loaded, so no deferred load will follow; the chain
					// continues straight to the service section.
					homeAdapter.AddData(HomeAdapter.KEY_CULTURE,
							result.getList());
					new GetNewsByType_Server().execute();
				}

			} else {
				// An empty culture result also continues to the service section, with
				// refreshTaskCount left below 4.
				new GetNewsByType_Server().execute();
			}

		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 通过类型查询新闻(在查惠民资讯)
	 */
	class GetNewsByType_Server extends AsyncTask<Void, Integer, ServerInfo> {

		@Override
		protected ServerInfo doInBackground(Void... params) {
			ServerInfo serverInfo = new ServerInfo();

			STNewsInfo newsInfo = ZQFactory.Instance().CreateFragmentDao()
					.GetNewsListByType(STEnum.Serve.GetSTAllValue(), 1, 3);

			STNewsInfo newsInfo1 = ZQFactory.Instance().CreateFragmentDao()
					.GetNewsListByType(STEnum.BianMin.GetSTAllValue(), 1, 3);

			// Convenience items and service news go into separate fields rather than one merged
			// list.
			if (newsInfo1 != null && newsInfo1.getList() != null
					&& newsInfo1.getList().size() > 0) {
				serverInfo.setBianminModels(newsInfo1.getList());
			}

			if (newsInfo != null && newsInfo.getList() != null
					&& newsInfo.getList().size() > 0) {
				serverInfo.setNewsModels(newsInfo.getList());
			}

			return serverInfo;
		}

		@Override
		protected void onPostExecute(ServerInfo result) {
			super.onPostExecute(result);

			new GetProductByType_STGood().execute();

			if (result.getBianminModels() != null
					|| result.getNewsModels() != null
					|| result.getProductModels() != null) {
				// The service section never changes refreshTaskCount, so it has no effect on the
				// pull-up rule.
				homeAdapter.AddData(HomeAdapter.KEY_SERVER, result);
			}

		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * 获取首页推荐产品(最新推出)
	 */
	class GetProductByType_STGood extends AsyncTask<Void, Integer, RecomResult> {

		@Override
		protected RecomResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateFragmentDao().GetIndexProduct();
		}

		@Override
		protected void onPostExecute(RecomResult result) {
			super.onPostExecute(result);

			// End of the chain, reached either on the first pass or from a pull-up: close the
			// dialog and both refresh indicators and report no more data.
			if (dialog.isShowing())
				dialog.cancel();

			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.setHasMoreData(false);
			isFinish = true;

			if (result != null && result.getRecomlist() != null
					&& result.getRecomlist().size() != 0) {

				homeAdapter.AddData(HomeAdapter.KEY_STGOOD, result.getRecomlist());

				SetHomeAdapter();

				// The bottom entry is appended only when products came back, and only after
				// SetHomeAdapter has run.
				homeAdapter.AddData(HomeAdapter.KEY_BOTTOM, null);

			} else {
				SetHomeAdapter();
			}

		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	private void insertScanLog() {
		if (application.isScan()) {
			// The flag is cleared first so the home link is recorded once per scan rather than on
			// every resume.
			application.setScan(false);

			insertScanLog = new InsertScanLog(getActivity());
			// link record: id, title, description; remaining slots stay empty
			String[] linkInfo = new String[5];
			linkInfo[0] = String.valueOf(R.id.LINKSELF_HOME);
			linkInfo[1] = "精致汕头";
			linkInfo[2] = "精致汕头";
			insertScanLog.insertHomeLink(linkInfo);
			insertScanLog.close();

		}
	}
}
