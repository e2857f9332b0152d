/*
 * Shows a pull-to-refresh list of items fetched ten per page through ZQFactory's fragment DAO for
 * a type id, starting from type "4". InitControlsAndBind wires the views and starts the first
 * PageTask. Pulling down or choosing a type calls InitVariable and reloads page 1, and scrolling
 * to the end requests the next page. PageTask.onPostExecute updates the shared paging counters and
 * decides whether the list footer is shown.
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
import com.zq.android_framework.adapter.SurveyInfoAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

/**
 * 概况列表
 * 
 */
public class SurveyListFragment extends Fragment {

	RelativeLayout layout_type,layout_top,layout_empty;
	MyProgressDialog dialog;
	ListView listMain;
	TextView tv_type,layout_tv_title,layout_tv_notdata;
	SurveyInfoAdapter adapter;
	ImageButton layout_btn_back;
	String typeid,isMore;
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
	 * Set back to true by InitVariable; the first successful load after that calls setAdapter on
	 * the list.
	 */
	boolean firstAsynFlag = true;

	PullToRefreshListView pullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hot_layout_main, container,
				false);
		InitControlsAndBind(view);
		return view;
	}

	private void InitControlsAndBind(View view) {
		dialog = new MyProgressDialog(getActivity(), "请稍后");
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_listview);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The footer is hidden while a reset reload runs; onPostExecute decides
						// again once data arrives.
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
							// 检测是否可以执行分页
							if (preLoadSize >= 10) {
								page++;
								new PageTask(false).execute();
							} else {
								pullToRefreshListView.setHasMoreData(false);
							}
						}
					}

				});

		listMain = pullToRefreshListView.getRefreshableView();
		listMain.setVerticalScrollBarEnabled(false);
		// 为ListView设置分隔条
		listMain.setDivider(getResources().getDrawable(R.color.rule_gray_e7e7e7));
		// 设置分隔条的高度
		listMain.setDividerHeight(1);
		// The list height is the second value from ScreenUtils.getScreenRect minus 101 dp
		// converted to pixels.
		pullToRefreshListView.getLayoutParams().height = ScreenUtils
				.getScreenRect(getActivity())[1]
				- ScreenUtils.dip2px(getActivity(), 101);
		pullToRefreshListView.setPullLoadEnabled(false);
		pullToRefreshListView.setScrollLoadEnabled(true);
		
		layout_type=(RelativeLayout) view.findViewById(R.id.layout_type);
		layout_top=(RelativeLayout) view.findViewById(R.id.layout_top);
		layout_empty = (RelativeLayout) view.findViewById(R.id.layout_empty);
		layout_btn_back=(ImageButton) view.findViewById(R.id.layout_btn_back);
		layout_tv_title=(TextView) view.findViewById(R.id.layout_tv_title);
		tv_type = (TextView) view.findViewById(R.id.tv_type);
		layout_tv_notdata=(TextView) view.findViewById(R.id.layout_tv_notdata);
		
		// clickListener is initialised with the fragment, so it is non-null when handed to the
		// adapter for row clicks.
		adapter = new SurveyInfoAdapter(getActivity(), clickListener);
		
		layout_btn_back.setOnClickListener(clickListener);
		layout_type.setOnClickListener(clickListener);
		
		STMainActivity.setHidentTopAndBottom();
		layout_top.setVisibility(View.VISIBLE);
		layout_tv_title.setText("概况");
		layout_tv_notdata.setText("抱歉，没有找到相关的记录");

		typeid = "4";
		// The adapter already exists here, so InitVariable clears it too.
		InitVariable();
		new PageTask(true).execute();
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
	 * 点击事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.layout_btn_back) {
				getActivity().onBackPressed();
			} else if (id == R.id.relation_layout) {
				Intent intent = new Intent(getActivity(), STDedailtActivity.class);
				// Rows with id relation_layout must carry ST_HOT_ID and ST_TYPE_ID tags, or
				// toString fails.
				intent.putExtra("id", v.getTag(R.id.ST_HOT_ID).toString());
				intent.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
				startActivity(intent);
			} else if (id == R.id.layout_type) {
				Intent startIntent = new Intent(getActivity(), TypeActivity.class);
				startIntent.putExtra("parentid", "4");
				// The reply is handled in onActivityResult, which checks resultCode 99 and ignores
				// the request code.
				startActivityForResult(startIntent, 0);
			}
		}
	};
	


	/**
	 * Loads page `page` of 10 items for typeid off the UI thread, then merges it into the list.
	 * isShowDialog is true for resets and false for paging.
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
					.GetNewsSearch("", Integer.parseInt(typeid), page,
							10);
			return info;
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			if (isShowDialog)
				dialog.cancel();
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
			pullToRefreshListView.setHasMoreData(true);
			if (result == null) {
				// Undoes a paging increment after a failure without letting page drop below 1. For
				// example, a failed page 2 becomes 1, while a failed page 1 stays 1.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(getActivity(), getString(R.string.str_error));
			} else {
				// The empty view appears only when the server returns "-1" and the adapter holds
				// no rows yet.
				if (result.getRet().equals("-1") && adapter.getCount() == 0) {
					pullToRefreshListView.setHasMoreData(false);
					pullToRefreshListView.isShowFooterView(false);
					Log.i(HotFragment.class.getSimpleName(), "数据为空");
					layout_empty.setVisibility(View.VISIBLE);
				} else {
					// The footer shows only after a full page of 10; a shorter page signals there
					// is no more data.
					if (result.getList().size() < 10) {
						pullToRefreshListView.isShowFooterView(false);
					}else {
						pullToRefreshListView.isShowFooterView(true);
					}
					layout_empty.setVisibility(View.GONE);
					adapter.InsertData(result.getList());
					// The first successful result after a reset attaches the adapter, and later
					// pages only notify it.
					if (firstAsynFlag) {
						listMain.setAdapter(adapter);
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
			super.onPreExecute();
			if (isShowDialog) {
				dialog.setBackClick(dialog, this, true);
				dialog.show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A type picked in TypeActivity replaces typeid and label, then a full reset reload runs.
		if (resultCode == 99 && data != null) {
			typeid = data.getStringExtra("typeid");
			tv_type.setText(data.getStringExtra("typename"));
			InitVariable();
			new PageTask(true).execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
