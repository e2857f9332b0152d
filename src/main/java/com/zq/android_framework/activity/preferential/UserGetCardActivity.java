/*
 * Shows, in a four-column pull-to-refresh grid, the users who received a preferential item,
 * fetched from the product DAO twenty rows per page. onCreate binds the views, reads the "pid" and
 * "count" extras, resets the paging state and starts the first NewPage task. Pull-down resets the
 * state and reloads page one; pull-up asks for the next page only when the previous page came back
 * full. NewPage calls the DAO on a background thread, then appends the rows, attaches the adapter
 * on the first load and switches the empty view and the has-more flag. The refresh listener and
 * the task share page, preLoadSize, nowLoadSize and firstAsynFlag.
 */
package com.zq.android_framework.activity.preferential;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.company.UserGetCardAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.PreUsersResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class UserGetCardActivity extends BaseActivity implements
		View.OnClickListener {

	ImageButton layout_btn_back;
	TextView layout_tv_title;
	TextView layout_tv_notdata;	
	PullToRefreshGridView pullToRefreshGridView;
	UserGetCardAdapter userGetCardAdapter;
	GridView gridView;
	/**
	 * One-based page number sent to GetPreUsers; it is stepped back when a later page fails, so
	 * the next pull-up asks for the same page again.
	 */
	int page = 1;
	/**
	 * Size of the last non-empty page; pull-up compares it with the page size of 20 to decide
	 * whether more rows can exist.
	 */
	int preLoadSize = 0;
	int nowLoadSize = 0;
	MyProgressDialog dialog;
	RelativeLayout my_empty_layout;
	/**
	 * While true, the adapter is not yet attached to the grid; the first successful page calls
	 * setAdapter, and later pages only notify.
	 */
	boolean firstAsynFlag = true;// 区别是否为下拉刷新
	MyApplication application;
	TextView tv_user_count;
	String countString;
	int preferentID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_get_card_layout);
		InitControlsAndBind();

	}

	/**
	 * Puts paging back to the first page and empties the adapter, so the next NewPage result
	 * replaces the list rather than extending it.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (userGetCardAdapter != null) {
			userGetCardAdapter.ClearData();
		}
	}

	private void InitControlsAndBind() {

		// A missing "pid" becomes 0, and a missing "count" leaves the counter text null.
		preferentID = getIntent().getIntExtra("pid", 0);
		countString = getIntent().getStringExtra("count");
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.layout_pull_refresh_view);
		pullToRefreshGridView.setOnRefreshListener(refreshListener);
		pullToRefreshGridView.setPullLoadEnabled(false);
		pullToRefreshGridView.setScrollLoadEnabled(true);
		gridView = (GridView) pullToRefreshGridView.getRefreshableView();
		//设置GridView的属性
		gridView.setVerticalScrollBarEnabled(false); 
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setNumColumns(4);
	    // 8 dp spacing is converted to pixels for the screen density.
	    gridView.setVerticalSpacing(ScreenUtils.dip2px(this, 8));
	    gridView.setHorizontalSpacing(ScreenUtils.dip2px(this, 8));
	    gridView.setSelector(R.color.transparent);

		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("领取用户");
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		tv_user_count=(TextView)findViewById(R.id.tv_user_count);

		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources()
				.getString(R.string.str_notdata));
		my_empty_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);

		layout_btn_back.setOnClickListener(this);

		tv_user_count.setText(countString);
		
		// The adapter is created before InitVariable so that ClearData runs on it; the grid only
		// receives it once the first page arrives.
		userGetCardAdapter = new UserGetCardAdapter(this);
		InitVariable();
		new NewPage().execute();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			finishActivity();
		}
	}

	class NewPage extends AsyncTask<Void, Integer, PreUsersResult> {

		@Override
		protected PreUsersResult doInBackground(Void... arg0) {
			// The page size "20" must match the threshold in onPullUpToRefresh; all arguments are
			// passed as strings.
			return ZQFactory.Instance().CreateProductDao()
					.GetPreUsers(preferentID + "",page+"", "20");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(PreUsersResult result) {
			super.onPostExecute(result);

			// Both indicators are stopped whichever gesture started the task, and more data is
			// re-enabled here; the empty-page branch below may switch it off again.
			dialog.cancel();
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.setHasMoreData(true);
			if (result == null) {
				// On failure a failed page 3 leaves page at 2, so the next pull-up requests page 3
				// again; page 1 is never decremented.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(UserGetCardActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				// An empty page shows the empty layout only if nothing is listed yet, and ends
				// paging; the early return leaves preLoadSize and nowLoadSize unchanged.
				if (result.getList() == null || result.getList().size() == 0) {

					if (userGetCardAdapter.getCount() > 0) {
					} else {
						my_empty_layout.setVisibility(View.VISIBLE);
					}
					pullToRefreshGridView.setHasMoreData(false);
					return;
				}
				my_empty_layout.setVisibility(View.GONE);
				
				userGetCardAdapter.AddMoreData(result.getList());
				if (firstAsynFlag) {
					gridView.setAdapter(userGetCardAdapter);
					firstAsynFlag = false;
				} else {
					userGetCardAdapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				// For example, a page of 20 rows lets the next pull-up request page+1, while a
				// page of 13 makes it mark the end of the data instead.
				preLoadSize = result.getList().size();
				nowLoadSize += preLoadSize;
			}
		}
	}

	private PullToRefreshBase.OnRefreshListener<GridView> refreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			if (AppUtil.CheckNetworkState(UserGetCardActivity.this))// 判断网络可用
			{
				// Runs only when the network check passes; otherwise nothing is reset or
				// requested.
				InitVariable();
				new NewPage().execute();
			}

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			if (AppUtil.CheckNetworkState(UserGetCardActivity.this))// 判断网络可用
			{
				// A page shorter than 20 means the end was reached, so the footer is set to
				// no-more and the indicators are stopped without a request.
				if (preLoadSize >= 20) {
					page++;
					new NewPage().execute();
				} else {
					pullToRefreshGridView.setHasMoreData(false);
					pullToRefreshGridView.onPullDownRefreshComplete();
					pullToRefreshGridView.onPullUpRefreshComplete();
				}
			}
		}
	};

}
