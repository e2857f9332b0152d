/*
 * Shows JingDian items in a two-column pull-to-refresh grid, loaded ten per page by PageTask.
 * Creation and pull-down reset the paging fields through InitVariable and fetch page 1 with the
 * progress dialog. A load-more request fetches the next page without the dialog, and only when the
 * previous page came back full. The paging fields are shared between the refresh listener and
 * PageTask, whose doInBackground reads page. Taps on grid items and on the back button go through
 * clickListener.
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.adapter.FeatureSpecialtyAdapter;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class FeatureSpotFragment extends Fragment {

	public FeatureSpotFragment() {

	}

	private RelativeLayout layout_empty;
	private TextView layout_tv_notdata;

	private RelativeLayout layout_top;
	private TextView layout_tv_title;
	private ImageButton layout_btn_back;

	private MyProgressDialog dialog;

	private String isMore, typeid;

	/**
	 * page is the 1-based page PageTask requests. preLoadSize is the row count of the last
	 * successful page and decides whether more pages are asked for. nowLoadSize totals the rows
	 * loaded so far.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * Stays true until the first successful result attaches the adapter to the grid; later results
	 * only notify it.
	 */
	boolean firstAsynFlag = true;
	private GridView gridMain;
	private PullToRefreshGridView pullToRefreshGridView;
	private FeatureSpecialtyAdapter adapter;

	/**
	 * Also clears the adapter's rows, so a reload replaces the grid instead of appending to it.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null) adapter.ClearData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(getClass().getName(), "onCreateView");
		dialog = new MyProgressDialog(getActivity(), "请稍后");
		View view = inflater.inflate(R.layout.feature_sprecialty_layout_main, container, false);
		pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_gridview);
		pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				if (AppUtil.CheckNetworkState(getActivity())) {
					InitVariable();
					new PageTask(true).execute();
				} else {
					pullToRefreshGridView.onPullDownRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				if (AppUtil.CheckNetworkState(getActivity())) {
					// A full page of 10 means more may follow: page is advanced before the task
					// runs, and a null result steps it back. For example, if the last page
					// returned 7 rows, page stays where it is and the grid is marked as having no
					// more data.
					if (preLoadSize >= 10) {
						page++;
						new PageTask(false).execute();
					} else {
						pullToRefreshGridView.setHasMoreData(false);
					}
				} else {
					pullToRefreshGridView.onPullUpRefreshComplete();
				}
			}
		});
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);
		gridMain = pullToRefreshGridView.getRefreshableView();
		gridMain.setVerticalScrollBarEnabled(false);
		gridMain.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// Two stretched columns with 8dp gaps, converted to pixels for the current screen.
		gridMain.setNumColumns(2);
		gridMain.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 8.0F));
		gridMain.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 8.0F));
		gridMain.setSelector(R.color.transparent);
		layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);

		layout_empty = (RelativeLayout) view.findViewById(R.id.layout_empty);
		layout_tv_title = (TextView) view.findViewById(R.id.layout_tv_title);
		layout_tv_notdata = (TextView) view.findViewById(R.id.layout_tv_notdata);
		layout_btn_back = (ImageButton) view.findViewById(R.id.layout_btn_back);
		layout_btn_back.setOnClickListener(clickListener);

		// The adapter gets clickListener so item views can route their taps to the detail case.
		adapter = new FeatureSpecialtyAdapter(getActivity(), clickListener, "1");

		// The top bar is always shown here with a fixed title; arguments are not read.
		STMainActivity.setHidentTopAndBottom();
		layout_top.setVisibility(View.VISIBLE);
		layout_tv_title.setText("特色景点");
		layout_tv_notdata.setText("抱歉，没有找到相关的记录");

		typeid = "2";

		InitVariable();

		new PageTask(true).execute();

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	class PageTask extends AsyncTask<Void, Integer, STNewsInfo> {

		boolean isShowDialog;

		public PageTask(boolean isShowDialog) {
			this.isShowDialog = isShowDialog;
		}

		@Override
		protected STNewsInfo doInBackground(Void... params) {
			// page is read here on the background thread, so the value used is the one set before
			// execute was called.
			return ZQFactory.Instance().CreateFragmentDao().GetNewsListByType(STEnum.JingDian.GetSTAllValue(), page, 10);
		}

		@Override
		protected void onPreExecute() {
			if (isShowDialog) {
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			// Only a task that showed the dialog, from creation or pull-down, cancels it.
			if (isShowDialog) dialog.cancel();
			// A fragment that has left its screen shows nothing more.
			if (getActivity() == null)
				return;
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.onPullUpRefreshComplete();
			// More data is assumed after every result; the empty case below, or a short page on
			// the next load-more, turns it off.
			pullToRefreshGridView.setHasMoreData(true);
			// On a null result a toast is shown and a failed next page is given back; the grid and
			// the empty view stay as they were.
			if (result == null) {
				if (!isShowDialog)
					page--;
				Toast.ToastMessage(getActivity(), getString(R.string.str_error));
				return;
			}
			// The empty view appears only when the server returns "-1" and the grid has no rows; a
			// "-1" on a later page goes to the else branch.
			if (result.getRet().equals("-1") && adapter.getCount() == 0) {
				pullToRefreshGridView.setHasMoreData(false);
				Log.i(HotFragment.class.getSimpleName(), "数据为空");
				layout_empty.setVisibility(View.VISIBLE);
			} else {
				layout_empty.setVisibility(View.GONE);
				adapter.AddMoreData(result.getList());

				if (firstAsynFlag) {
					gridMain.setAdapter(adapter);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");

				// For example, pages of 10, 10 and 4 rows leave nowLoadSize at 24 and preLoadSize
				// at 4, so the next load-more reports no more data.
				preLoadSize = result.getList().size();
				nowLoadSize += preLoadSize;
			}
		}
	}

	/**
	 * Grid items are recognised by id layout_layout and must carry ST_HOT_ID and ST_TYPE_ID tags,
	 * each converted with toString; other ids are ignored.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.layout_layout:
					//详情
					Intent intentDetail = new Intent(getActivity(), STDedailtActivity.class);
					intentDetail.putExtra("id", v.getTag(R.id.ST_HOT_ID).toString());
					intentDetail.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
					startActivity(intentDetail);
					break;
				case R.id.layout_btn_back:
					getActivity().onBackPressed();
					break;
				default:
					break;
			}
		}
	};

}
