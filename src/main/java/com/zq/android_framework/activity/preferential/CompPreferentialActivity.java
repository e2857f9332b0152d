/*
 * Lists preferentials for the signed-in user ten per page, with pull-down refresh and load-more
 * when scrolling reaches the end. NewsTask fetches the current page for the user's id parsed as an
 * integer. Its onPostExecute either appends rows, switches to the empty-state view, or steps the
 * page back. Row taps open CompPreferentialDetailActivity with the item id, and the code button
 * opens CompPreCaptchaActivity. The dialog is shown for every load, and onDestroy cancels the task
 * held in nt.
 */
package com.zq.android_framework.activity.preferential;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.company.CompPreferentAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

/**
 *消费者优惠
 */
public class CompPreferentialActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshListView pullToRefreshListView;
	private ListView listMain;
	/**
	 * Replaces the list when the very first result is empty.
	 */
	LinearLayout layout_nocard;

	ImageButton layout_btn_back;

	TextView layout_tv_title;
	CompPreferentAdapter adapter;
	MyProgressDialog dialog;
	NewsTask nt;

	User user;
	MyApplication application;
	Button layout_btn_code;
	int page = 1;
	/**
	 * Size of the last non-empty page. Pull-up loads more only when it is at least 10, and it is
	 * reset to 0 when the server returns an empty page.
	 */
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comp_center_preferential_layout);
		System.gc();
		InitControlsAndBind();
		application = (MyApplication) getApplication();
	}

	private void InitControlsAndBind() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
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
						if (AppUtil.CheckNetworkState(CompPreferentialActivity.this)) {
							// For example, after a 10-item page the next scroll requests page 2,
							// while after 7 items it stops with no more data.
							if (preLoadSize >= 10) {
								page++;
								nt = new NewsTask();
								nt.execute(user);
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

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back.setOnClickListener(this);
		layout_tv_title.setText("易惠卡");

		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		layout_nocard = (LinearLayout) findViewById(R.id.layout_nocard);
		layout_btn_code = (Button) findViewById(R.id.layout_btn_code);
		// The activity is passed as the adapter's click listener, so row clicks arrive at onClick.
		adapter = new CompPreferentAdapter(this, this);
		
		layout_btn_code.setOnClickListener(this);

		// The user must be loaded before the first task starts, because NewsTask receives this
		// field.
		InitUser();
		InitVariable();
		// The latest task is kept in nt so that onDestroy can cancel it.
		nt = new NewsTask();
		nt.execute(user);
	}

	/**
	 * 初始化变量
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
	 * 初始化用户类
	 */
	private void InitUser() {
		user = ConfigHelper.GetUserInfo(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_content) {
			Intent intent = new Intent(this,
					CompPreferentialDetailActivity.class);
			// The item id comes from the row's tag, with 0 as the fallback.
			intent.putExtra("pid",
					StringUtils.SafeInt(v.getTag(R.id.ST_PREFERENT_ID), 0));
			startActivity(intent);
		} else if (id == R.id.layout_btn_back) {
			finishActivity();
		} else if (id == R.id.layout_btn_code) {
			startActivity(new Intent(this, CompPreCaptchaActivity.class));
		}
	}

	/**
	 * 第一次加载
	 */
	private void DoFirstLoad() {
		if (AppUtil.CheckNetworkState(this)) {
			InitVariable();
			// Replacing nt means only the most recent task is cancelled in onDestroy.
			nt = new NewsTask();
			nt.execute(user);
		} else {
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
		}
	}

	@Override
	protected void onDestroy() {
		if (nt != null) {
			nt.cancel(true);
		}
		// The dialog is cancelled whether or not it is showing.
		dialog.cancel();
		System.gc();
		super.onDestroy();
	}

	class NewsTask extends AsyncTask<User, Integer, CompanyPreferentInfo2> {
		@Override
		protected CompanyPreferentInfo2 doInBackground(User... params) {
			return ZQFactory
					.Instance()
					.CreateProductDao()
					.GetPreferentialByPage(Integer.parseInt(params[0].getUserID()), page, 10, "", 3);
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			// The dialog is shown for every load, including load-more, and is closed here first.
			dialog.cancel();
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
			pullToRefreshListView.setHasMoreData(true);
			if (result != null && result.getPreferential() != null
					&& result.getPreferential().size() != 0) {
				// The footer shows only after a full page. For example, 7 items hide it and 10
				// show it.
				if (result.getPreferential().size() < 10) {
					pullToRefreshListView.isShowFooterView(false);
				} else {
					pullToRefreshListView.isShowFooterView(true);
				}
				String nowdate = result.getDatenow();
				adapter.AddMoreData(result.getPreferential(), nowdate);
				if (firstAsynFlag) {
					listMain.setAdapter(adapter);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				preLoadSize = result.getPreferential().size();
				nowLoadSize += preLoadSize;
			} else if (adapter.getCount() == 0) {
				layout_nocard.setVisibility(View.VISIBLE);
				pullToRefreshListView.setVisibility(View.GONE);
				pullToRefreshListView.setHasMoreData(false);
				pullToRefreshListView.isShowFooterView(false);
			} else {
				// The list already has rows, but this page was null or empty. Page steps back but
				// never below 1: for example, an empty page 3 returns page to 2.
				if (page > 1) {
					page--;
				}
				// Only a real empty response zeroes preLoadSize, which blocks further load-more. A
				// null result keeps the old value, so scrolling can retry.
				if (result != null) {
					preLoadSize = 0;
				}
				layout_nocard.setVisibility(View.GONE);
				pullToRefreshListView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}
	}

}
