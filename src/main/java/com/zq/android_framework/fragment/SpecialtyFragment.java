/*
 * Shows a two-column, pull-to-refresh grid of items fetched ten per page through ZQFactory's
 * fragment DAO for a type id, starting from type "3". The view setup starts the first PageTask;
 * pulling down, or picking a type in TypeActivity, calls InitVariable and reloads page 1, while
 * scrolling up requests the next page. The paging fields page, preLoadSize, nowLoadSize and
 * firstAsynFlag are shared between the refresh callbacks and PageTask.onPostExecute. InitVariable
 * must run before a fresh PageTask(true) so that page 1 is not appended to old rows.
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
import com.zq.android_framework.activity.TypeActivity;
import com.zq.android_framework.adapter.FeatureSpecialtyAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class SpecialtyFragment extends Fragment {


	private GridView gridMain;
	private String isMore;
	private RelativeLayout layout_top, layout_empty, layout_type;
	private ImageButton layout_btn_back;
	private TextView tv_type, layout_tv_title, layout_tv_notdata;
	private MyProgressDialog dialog;
	private FeatureSpecialtyAdapter adapter;
	private String typeid;
	private PullToRefreshGridView pullToRefreshGridView;
	/**
	 * 当前页面
	 */
	int page = 1;
	/**
	 * 获取的条数
	 */
	int preLoadSize = 0;
	/**
	 * 总共加载条数
	 */
	int nowLoadSize = 0;

	/**
	 * True until the first successful load after a reset; it tells onPostExecute to attach the
	 * adapter to the grid instead of only notifying it.
	 */
	boolean firstAsynFlag = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(getClass().getName(), "onCreateView");
		dialog = new MyProgressDialog(getActivity(), "请稍后");
		View view = inflater.inflate(
				R.layout.feature_sprecialty_layout_main, container, false);

	    pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_gridview);
	    pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// A full reset: page returns to 1 and the adapter is cleared before the
				// dialog-showing task runs.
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
					// 检测是否可以执行分页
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
	    // Manual pull-up loading is turned off; scroll loading fires onPullUpToRefresh when the
	    // grid reaches its end.
	    pullToRefreshGridView.setPullLoadEnabled(false);
	    pullToRefreshGridView.setScrollLoadEnabled(true);
	    
	    gridMain = pullToRefreshGridView.getRefreshableView();
	    gridMain.setVerticalScrollBarEnabled(false);
		gridMain.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// 设置两列
		gridMain.setNumColumns(2);
		// 设置列表项垂直间距
		gridMain.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 8));
		// 设置列表项水平间距
		gridMain.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 8));
		gridMain.setSelector(R.color.transparent);
		
		layout_top=(RelativeLayout) view.findViewById(R.id.layout_top);
		layout_type = (RelativeLayout) view.findViewById(R.id.layout_type);
		layout_empty = (RelativeLayout) view.findViewById(R.id.layout_empty);
		tv_type = (TextView) view.findViewById(R.id.tv_type);
		layout_tv_title=(TextView) view.findViewById(R.id.layout_tv_title);
		layout_tv_notdata=(TextView) view.findViewById(R.id.layout_tv_notdata);
		layout_btn_back=(ImageButton) view.findViewById(R.id.layout_btn_back);
		
		layout_tv_notdata.setText("抱歉，没有找到相关的记录");
		layout_type.setOnClickListener(clickListener);
		layout_btn_back.setOnClickListener(clickListener);
		
		// clickListener is a field initializer, so it is already set when the fragment is
		// constructed and is non-null here.
		adapter = new FeatureSpecialtyAdapter(getActivity(), clickListener, "1");
		STMainActivity.setHidentTopAndBottom();
		layout_top.setVisibility(View.VISIBLE);
		layout_tv_title.setText("特产");
		typeid = "3";
		// Runs after the adapter exists, so the adapter is cleared as well.
		InitVariable();
		new PageTask(true).execute();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 点击事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Opens the type picker; its reply arrives in onActivityResult.
			if (id == R.id.layout_type) {

				Intent intent = new Intent(getActivity(), TypeActivity.class);
				intent.putExtra("parentid", "3");
				startActivityForResult(intent, 1);

			} else if (id == R.id.layout_layout) {
				Intent intentDetail = new Intent(getActivity(),
						STDedailtActivity.class);
				// The row views must carry ST_HOT_ID and ST_TYPE_ID tags; the adapter receives
				// this listener to handle their clicks.
				intentDetail.putExtra("id", v.getTag(R.id.ST_HOT_ID).toString());
				intentDetail.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID)
						.toString());
				startActivity(intentDetail);
			} else if (id == R.id.layout_btn_back) {
				getActivity().onBackPressed();
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 99 with data triggers a reload; the request code is not checked.
		if (resultCode == 99 && data != null) {
			typeid = data.getStringExtra("typeid");
			tv_type.setText(data.getStringExtra("typename"));
			InitVariable();
			new PageTask(true).execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化信息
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
	 * Fetches one page of 10 items for the current typeid and page in the background, then applies
	 * it on the UI thread. isShowDialog is true for resets and false for paging.
	 */
	class PageTask extends AsyncTask<Void, Integer, STNewsInfo> {
		boolean isShowDialog = false;

		public PageTask(boolean isShowDialog) {
			this.isShowDialog = isShowDialog;
		}

		@Override
		protected STNewsInfo doInBackground(Void... params) {
			STNewsInfo info = ZQFactory
					.Instance()
					.CreateFragmentDao()
					.GetNewsSearch("", StringUtils.SafeInt(typeid, 0), page,
							10);
			return info;
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			// The dialog is only shown in onPreExecute for dialog-showing tasks, so only those
			// cancel it.
			if (isShowDialog)
				dialog.cancel();
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.setHasMoreData(true);
			if (result == null) {
				// A failed page load undoes the page++ from onPullUpToRefresh so the next scroll
				// retries it. For example, page 3 failing drops back to 2, and the next pull asks
				// for 3 again.
				if (!isShowDialog)
					page--;
				Toast.ToastMessage(getActivity(), getString(R.string.str_error));
			} else {
				// The empty view appears only when the server returns "-1" and nothing is loaded
				// yet. A "-1" reply while rows are already shown takes the else branch.
				if (result.getRet().equals("-1")
						&& adapter.getCount() == 0) {
					pullToRefreshGridView.setHasMoreData(false);
					Log.i(HotFragment.class.getSimpleName(), "数据为空");
					layout_empty.setVisibility(View.VISIBLE);
				} else {
					layout_empty.setVisibility(View.GONE);
					adapter.AddMoreData(result.getList());
					// After a reset, setAdapter is called again because InitVariable sets this
					// flag back to true.
					if (firstAsynFlag) {
						gridMain.setAdapter(adapter);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// 获取的条数
					preLoadSize = result.getList().size();
					// 总共加载的条数
					nowLoadSize += preLoadSize;
				}
			}

		}

		@Override
		protected void onPreExecute() {
			if (isShowDialog) {
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
			super.onPreExecute();
		}
	}
}
