/*
 * Builds a one-column home grid from sections fetched by background tasks. Each task fetches one
 * section off the main thread, then in onPostExecute starts the next task before adding its own
 * section to the shared HomeAdapter_ET. The first batch runs ViewFlowTask, IndexNewProductTask,
 * NoticeTask, IndexClothesTask, IndexFoodTask, IndexHouseTask, IndexTourTask and IndexCarTask,
 * which attaches the adapter and opens pull-up loading. The pull-up batch runs IndexDigitalTask,
 * IndexMaternalTask, IndexServerTask, CompanyTask, ProductYouhuiTask, ActivityTask, LotteryTask
 * and JobTask, which marks the list as complete.
 */
package com.zq.android_framework.fragment.etui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.R;
import com.zq.android_framework.adapter.HomeAdapter_ET;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.IndexMenuEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.SearchFragment;
import com.zq.android_framework.model.ComInfo;
import com.zq.android_framework.model.ETNewsResult;
import com.zq.android_framework.model.JobResult;
import com.zq.android_framework.model.MenuProducts;
import com.zq.android_framework.model.RecomDetail;
import com.zq.android_framework.model.RecomResult;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.model.company.ActivityRockResult;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

import java.util.List;

/**
 * Home screen made of sections loaded by two chains of AsyncTasks. A first batch loads on creation
 * and on pull-down, and one extra batch loads on pull-up. A task that answers after the fragment
 * has left its screen ends its chain.
 */
public class HomeFragment_ET extends Fragment implements View.OnClickListener {

	/**
	 * Inner grid of pullToRefreshGridView, set up as a single stretched column; it receives
	 * homeAdapter only when IndexCarTask finishes.
	 */
	public GridView gridView;
	private PullToRefreshGridView pullToRefreshGridView;
	/**
	 * Shared by every task, each adding its section from onPostExecute on the main thread;
	 * DoFirstLoad clears it before a new first batch.
	 */
	private HomeAdapter_ET homeAdapter;

	/**
	 * Together with isFinish, lets SetDialog show the dialog at most once, and not after any batch
	 * has ended.
	 */
	private boolean isFirst = true;
	/**
	 * Created in onCreateView before the first batch starts; shown by the pull-up handler and
	 * SetDialog, and cancelled by IndexCarTask and JobTask.
	 */
	MyProgressDialog dialog;
	/**
	 * Set by IndexCarTask and JobTask when a batch ends and not reset here, so a later pull-down
	 * does not make SetDialog show the dialog again.
	 */
	private boolean isFinish = false;

	private MyApplication application;
	private InsertScanLog insertScanLog;

	/**
	 * Counts pull-ups since the last first load: the step to 1 starts the pull-up batch, and any
	 * higher value only reports that no more data exists.
	 */
	private int loadStep = 0;

	/**
	 * Reset to zero by DoFirstLoad; every task except IndexCarTask and JobTask adds one when it
	 * receives a non-empty section.
	 */
	private int refreshTaskCount = 0;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(this.getClass().getName(), "onCreateView");
		// Kept for insertScanLog, which onResume calls after this view has been built.
		application = ((MyApplication) getActivity().getApplication());

		View view = inflater.inflate(R.layout.home_et_layout, null);
		// Created before any task starts, so each onPostExecute has an adapter to add its section
		// to.
		homeAdapter = new HomeAdapter_ET(getActivity());
		pullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_listview);
		pullToRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// A pull-down restarts the whole first batch, including the clearing of
						// old sections.
						DoFirstLoad();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Example: after a first load loadStep is 0, so the first pull-up makes it
						// 1 and starts IndexDigitalTask, while a second pull-up makes it 2 and
						// takes the else branch.
						loadStep++;
						if (loadStep == 1) {
							// Same dialog setup as SetDialog, so the user sees progress while the
							// pull-up batch runs.
							dialog.setBackClick(dialog, null, false);
							dialog.show();
							new IndexDigitalTask().execute();
						} else {
							// The pull-up batch has already run once since the last first load, so
							// the list is marked as having no more data.
							pullToRefreshGridView.setHasMoreData(false);
						}
					}
				});
		gridView = pullToRefreshGridView.getRefreshableView();
		// One stretched column makes the grid behave like a vertical list of sections.
		gridView.setNumColumns(1);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setSelector(R.color.transparent);
		gridView.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 12));
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);

		// Must exist before DoFirstLoad below and before any pull-up, because the tasks and the
		// pull-up handler call it directly.
		dialog = new MyProgressDialog(getActivity(), "");

		// 查找事件
		view.findViewById(R.id.my_btn_search).setOnClickListener(this);

		// Starts the first batch while the view is still being built, so the tasks may finish
		// before or after onResume.
		DoFirstLoad();
		return view;
	}

	/**
	 * Restarts the first batch from scratch. Without a network nothing is cleared, fetched or
	 * reset, and the pull-down is completed. Old sections are cleared first so a refresh does
	 * not duplicate them.
	 */
	private void DoFirstLoad() {
		if (AppUtil.CheckNetworkState(getActivity())) {
			// Resetting loadStep lets the next pull-up start the second batch again: after pulls 0
			// to 1 to 2, a pull-down makes the next pull-up go 0 to 1.
			loadStep = 0;
			refreshTaskCount = 0;
			if (homeAdapter != null && homeAdapter.getCount() > 0) {
				homeAdapter.ClearData();
			}
			// Each task starts the next one when it finishes
			new ViewFlowTask().execute();
		} else {
			// With no task started, nothing else would complete the pull-down indicator.
			pullToRefreshGridView.onPullDownRefreshComplete();
		}
	}

	@Override
	public void onResume() {

		// Runs on every resume, but insertScanLog only logs when the application's scan flag is
		// set.
		insertScanLog();

		super.onResume();
	}

	public void SetDialog() {
		// Shows the dialog only before the first call and only if no batch has finished yet.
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
	 * Fourth step of the pull-up batch, started by IndexServerTask; the company list goes to the
	 * adapter without a menu wrapper.
	 */
	class CompanyTask extends AsyncTask<Void, Integer, ComInfo> {

		@Override
		protected ComInfo doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().CompanyList();
		}

		@Override
		protected void onPostExecute(ComInfo result) {
			super.onPostExecute(result);
			
			// The chain continues to ProductYouhuiTask whether or not a company list came back.
			new ProductYouhuiTask().execute();
			
			if (result != null && result.getComlist() != null
					&& result.getComlist().size() != 0) {
				refreshTaskCount++;
				homeAdapter.AddData(HomeAdapter_ET.KEY_COMPANY,
						result.getComlist());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * First step of the pull-up batch, started only from onPullUpToRefresh when loadStep reaches
	 * 1.
	 */
	class IndexDigitalTask extends AsyncTask<Void, Integer, RecomResult> {

		@Override
		protected RecomResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheDigitalRecom();
		}

		@Override
		protected void onPostExecute(RecomResult result) {
			super.onPostExecute(result);
			// Returning here also ends the chain, so no later task of this batch runs.
			if (getActivity() == null)
				return;
			
			// Started before this section is added; the next onPostExecute also runs on the main
			// thread, so it cannot run until this one returns, and sections arrive in chain order.
			new IndexMaternalTask().execute();
			
			if (result != null && result.getRecomlist() != null
					&& result.getRecomlist().size() != 0) {
				refreshTaskCount++;
				
				// Wrapped by AddMenuProduct with its menu id, icon, title and a false
				// left-or-right flag.
				homeAdapter.AddData(HomeAdapter_ET.KEY_SHUMA, AddMenuProduct(
						IndexMenuEnum.Shuma.GetMenuValue(), AppUtil
								.getDrawbleByName(getActivity(), "t_shuma"),
						false, getResources().getString(R.string.menu_shuma),
						result.getRecomlist()));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Second step of the pull-up batch; wraps its section with a true left-or-right flag.
	 */
	class IndexMaternalTask extends AsyncTask<Void, Integer, RecomResult> {

		@Override
		protected RecomResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheMaternalRecom();
		}

		@Override
		protected void onPostExecute(RecomResult result) {
			super.onPostExecute(result);
			if (getActivity() == null)
				return;
			
			new IndexServerTask().execute();
			
			if (result != null && result.getRecomlist() != null
					&& result.getRecomlist().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_MOTHER, AddMenuProduct(
						IndexMenuEnum.Mother.GetMenuValue(), AppUtil
								.getDrawbleByName(getActivity(), "t_mother"),
						true, getResources().getString(R.string.menu_mother),
						result.getRecomlist()));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Fourth step of the first batch, started by NoticeTask, followed by IndexFoodTask.
	 */
	class IndexClothesTask extends AsyncTask<Void, Integer, RecomResult> {

		@Override
		protected RecomResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheClothesRecom();
		}

		@Override
		protected void onPostExecute(RecomResult result) {
			super.onPostExecute(result);
			if (getActivity() == null)
				return;

			new IndexFoodTask().execute();
			
			if (result != null && result.getRecomlist() != null
					&& result.getRecomlist().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_CLOTHJES, AddMenuProduct(
						IndexMenuEnum.Clother.GetMenuValue(), AppUtil
								.getDrawbleByName(getActivity(), "t_clothes"),
						true, getResources().getString(R.string.menu_clother),
						result.getRecomlist()));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Sixth step of the first batch, started by IndexFoodTask, followed by IndexTourTask.
	 */
	class IndexHouseTask extends AsyncTask<Void, Integer, RecomResult> {

		@Override
		protected RecomResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheHouseRecom();
		}

		@Override
		protected void onPostExecute(RecomResult result) {
			super.onPostExecute(result);
			if (getActivity() == null)
				return;
			
			new IndexTourTask().execute();
			
			if (result != null && result.getRecomlist() != null
					&& result.getRecomlist().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_ROOM, AddMenuProduct(
						IndexMenuEnum.Live.GetMenuValue(), AppUtil
								.getDrawbleByName(getActivity(), "t_house"),
						true, getResources().getString(R.string.menu_live),
						result.getRecomlist()));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Last step of the first batch; it starts no task and hands the finished data to the grid.
	 */
	class IndexCarTask extends AsyncTask<Void, Integer, RecomResult> {

		@Override
		protected RecomResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheCarRecom();
		}

		@Override
		protected void onPostExecute(RecomResult result) {
			super.onPostExecute(result);

			// Cancelled before the getActivity check, so the dialog closes even when the fragment
			// has left its screen.
			if (dialog.isShowing())
				dialog.cancel();
			if (getActivity() == null)
				return;

			pullToRefreshGridView.onPullDownRefreshComplete();
			// Re-enables pull-up loading so a later pull-up can start the second batch.
			pullToRefreshGridView.setHasMoreData(true);
			isFinish = true;
			if (result != null && result.getRecomlist() != null
					&& result.getRecomlist().size() != 0) {
				homeAdapter.AddData(HomeAdapter_ET.KEY_CAR, AddMenuProduct(
						IndexMenuEnum.Car.GetMenuValue(), AppUtil
								.getDrawbleByName(getActivity(), "t_car"),
						true, getResources().getString(R.string.menu_car),
						result.getRecomlist()));
				
				// The adapter is attached in both branches, so the grid shows the earlier sections
				// even when the car section is empty.
				gridView.setAdapter(homeAdapter);
			}else {
				gridView.setAdapter(homeAdapter);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Seventh step of the first batch, started by IndexHouseTask; it always starts IndexCarTask
	 * unless the fragment has left its screen.
	 */
	class IndexTourTask extends AsyncTask<Void, Integer, RecomResult> {

		@Override
		protected RecomResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheUseRecom();
		}

		@Override
		protected void onPostExecute(RecomResult result) {
			super.onPostExecute(result);
			if (getActivity() == null)
				return;
			
			new IndexCarTask().execute();
			
			if (result != null && result.getRecomlist() != null
					&& result.getRecomlist().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_TOUR, AddMenuProduct(
						IndexMenuEnum.Tour.GetMenuValue(), AppUtil
								.getDrawbleByName(getActivity(), "t_tour"),
						false, getResources().getString(R.string.menu_tour),
						result.getRecomlist()));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Fifth step of the first batch, started by IndexClothesTask, followed by IndexHouseTask.
	 */
	class IndexFoodTask extends AsyncTask<Void, Integer, RecomResult> {

		@Override
		protected RecomResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheFoodRecom();
		}

		@Override
		protected void onPostExecute(RecomResult result) {
			super.onPostExecute(result);
			if (getActivity() == null)
				return;
			
			new IndexHouseTask().execute();
			
			if (result != null && result.getRecomlist() != null
					&& result.getRecomlist().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_FOOD, AddMenuProduct(
						IndexMenuEnum.Food.GetMenuValue(), AppUtil
								.getDrawbleByName(getActivity(), "t_food"),
						false, getResources().getString(R.string.menu_food),
						result.getRecomlist()));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Third step of the pull-up batch, started by IndexMaternalTask, followed by CompanyTask.
	 */
	class IndexServerTask extends AsyncTask<Void, Integer, RecomResult> {

		@Override
		protected RecomResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheCosmetologyRecom();
		}

		@Override
		protected void onPostExecute(RecomResult result) {
			super.onPostExecute(result);
			if (getActivity() == null)
				return;
			
			new CompanyTask().execute();
			
			if (result != null && result.getRecomlist() != null
					&& result.getRecomlist().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_HAIR, AddMenuProduct(
						IndexMenuEnum.Hair.GetMenuValue(), AppUtil
								.getDrawbleByName(getActivity(), "t_hair"),
						false, getResources().getString(R.string.menu_hair),
						result.getRecomlist()));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Second step of the first batch, started by ViewFlowTask; its product list goes to the
	 * adapter without a menu wrapper.
	 */
	class IndexNewProductTask extends AsyncTask<Void, Integer, RecomResult> {

		@Override
		protected RecomResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheNewRecom();
		}

		@Override
		protected void onPostExecute(RecomResult result) {
			super.onPostExecute(result);
			
			new NoticeTask().execute();
			
			if (result != null && result.getRecomlist() != null
					&& result.getRecomlist().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_PRODUCT,
						result.getRecomlist());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Third step of the first batch, followed by IndexClothesTask.
	 */
	class NoticeTask extends AsyncTask<Void, Integer, ETNewsResult> {

		@Override
		protected ETNewsResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheNew();
		}

		@Override
		protected void onPostExecute(ETNewsResult result) {
			super.onPostExecute(result);
			
			new IndexClothesTask().execute();
			
			if (result != null && result.getNewlist() != null
					&& result.getNewlist().size() != 0) {
				refreshTaskCount++;
				
				// Only the first news item becomes a section; the rest of the list is not used
				// here.
				homeAdapter.AddData(HomeAdapter_ET.KEY_NEWS, result.getNewlist()
						.get(0));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Last step of the pull-up batch, started by LotteryTask; it starts no further task.
	 */
	class JobTask extends AsyncTask<Void, Integer, JobResult> {

		@Override
		protected JobResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().TheJoblist();
		}

		@Override
		protected void onPostExecute(JobResult result) {
			super.onPostExecute(result);
			if (dialog.isShowing())
				dialog.cancel();

			// Both indicators are completed, since this batch began from a pull-up but may end
			// after a pull-down has also been started.
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.onPullDownRefreshComplete();
			// Closes pull-up loading until a pull-down resets loadStep through DoFirstLoad.
			pullToRefreshGridView
					.setHasMoreData(false);

			isFinish = true;
			
			// The whole JobResult goes to the adapter without the emptiness check the other tasks
			// apply.
			homeAdapter.AddData(HomeAdapter_ET.KEY_JOB, result);
			// The grid already holds this adapter from IndexCarTask, so only a redraw is needed.
			homeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * First step of the first batch, started by DoFirstLoad; it always starts IndexNewProductTask.
	 */
	class ViewFlowTask extends AsyncTask<Void, Integer, ScreensInfo> {

		@Override
		protected ScreensInfo doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().Screen();
		}

		@Override
		protected void onPostExecute(ScreensInfo result) {
			super.onPostExecute(result);
			
			new IndexNewProductTask().execute();
			
			if (result != null && result.getAdlist() != null
					&& result.getAdlist().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_SCREEN,
						result.getAdlist());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Sixth step of the pull-up batch, started by ProductYouhuiTask, followed by LotteryTask.
	 */
	class ActivityTask extends
			AsyncTask<Void, Integer, ActivityRockResult> {

		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			return ZQFactory
					.Instance()
					.CreateActivities()
					.GetActivityList("", "6", "1",
							"1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			
			new LotteryTask().execute();
			
			if (result != null && result.getList() != null
					&& result.getList().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_ACTIVITY,
						result.getList());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}
	
	/**
	 * Seventh step of the pull-up batch; the chain moves on to JobTask before this section is
	 * added.
	 */
	class LotteryTask extends
			AsyncTask<Void, Integer, ActivityRockResult> {

		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			return ZQFactory
					.Instance()
					.CreateActivities()
					.GetLotteryList("", "6", "1",
							"1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			
			new JobTask().execute();
			
			if (result != null && result.getList() != null
					&& result.getList().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_LOTTERY,
						result.getList());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}
	
	/**
	 * Fifth step of the pull-up batch, started by CompanyTask; the whole result object is added
	 * once its preferential list is non-empty.
	 */
	class ProductYouhuiTask extends AsyncTask<Void, Integer, CompanyPreferentInfo2> {

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			return ZQFactory.Instance().CreateIndex().GetPreferentialByTopNumber(-1,6,1);
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			
			new ActivityTask().execute();
			
			if (result != null && result.getPreferential() != null
					&& result.getPreferential().size() != 0) {
				refreshTaskCount++;
				
				homeAdapter.AddData(HomeAdapter_ET.KEY_PREFERENT,
						result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Builds the menu-section model the tasks pass to the adapter; the boolean goes straight to
	 * setLeftOrRight, so each caller picks the side.
	 */
	private MenuProducts AddMenuProduct(int id, int ima, boolean is,
			String name, List<RecomDetail> rds) {
		MenuProducts obj = new MenuProducts();
		obj.setId(id);
		obj.setImage(ima);
		obj.setLeftOrRight(is);
		obj.setName(name);
		obj.setProducts(rds);

		return obj;
	}

	private void insertScanLog() {
		// The flag is cleared first, so later resumes do not log the same scan again.
		if (application.isScan()) {
			application.setScan(false);

			insertScanLog = new InsertScanLog(getActivity());
			// Only the first three of the five entries are filled; the last two stay null.
			String[] ss = new String[5];
			ss[0] = String.valueOf(R.id.LINKSELF_HOME);
			ss[1] = "示例应用";
			ss[2] = "示例应用";
			insertScanLog.insertHomeLink(ss);
			// Closed right after the single insert, so no InsertScanLog stays open between
			// resumes.
			insertScanLog.close();
		}
	}

	@Override
	public void onClick(View v) {
		// The host activity must be ETMainActivity for this cast, which swaps the screen to a new
		// SearchFragment.
		if (v.getId() == R.id.my_btn_search) {
			((ETMainActivity) getActivity())
					.SwitchFragment(new SearchFragment());
		}
	}
}
