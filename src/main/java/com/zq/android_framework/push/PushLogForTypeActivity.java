/*
 * Shows the messages of one (company, push type) group from PushSqlite, ten per page, in a
 * pull-to-refresh list. The intent extras cid and pushtype pick the group. DoFirstLoad resets
 * paging and starts a PageTask, and scrolling to the end loads the next page only when the
 * previous page came back full. PageTask reads the database off the UI thread and appends the rows
 * in onPostExecute, and onResume reloads from page 1 each time the screen returns.
 */
package com.zq.android_framework.push;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

import java.util.List;

/**
 * 推送消息：一组（商家、推送类别）的消息列表，每页 10 条；点击一条按推送类型跳转
 */
public class PushLogForTypeActivity extends BaseActivity {

	private PullToRefreshListView pullToRefreshListView;
	private ListView listMain;
	PushLogAdapter adapter;
	String cid;
	String pushtype;

	/**
	 * page is 1-based: PageTask asks for rows (page-1)*10 to page*10, so page 3 reads limit 10
	 * offset 20.
	 */
	int page = 1;
	/**
	 * Size of the last page; 10 means more may follow, and anything less means the end was
	 * reached.
	 */
	int preLoadSize = 0;
	/**
	 * True until the first non-empty result, which attaches the adapter and the click listener
	 * once.
	 */
	boolean firstAsynFlag = true;
	PageTask pageTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_pushlog_type);
		cid = getIntent().getStringExtra("cid");
		pushtype = getIntent().getStringExtra("pushtype");
		((TextView) findViewById(R.id.layout_tv_title)).setText(getIntent().getStringExtra("title"));
		initBackView();

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// More rows load by scrolling to the bottom rather than by pulling up.
		pullToRefreshListView.setPullLoadEnabled(false);
		pullToRefreshListView.setScrollLoadEnabled(true);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				DoFirstLoad();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only a full previous page advances; if the last load brought 7 rows, paging
				// stops and the list is told it has no more data.
				if (preLoadSize >= 10) {
					page++;
					pageTask = new PageTask();
					pageTask.execute();
				} else {
					pullToRefreshListView.setHasMoreData(false);
					pullToRefreshListView.onPullUpRefreshComplete();
				}
			}
		});
		listMain = pullToRefreshListView.getRefreshableView();
		listMain.setSelector(R.color.transparent);

		adapter = new PushLogAdapter(this);
		// The shared connection must be open before any PageTask queries it; onResume, which runs
		// after onCreate, starts the first load.
		PushSqlite.openDatabase(this);
	}

	private void DoFirstLoad() {
		page = 1;
		preLoadSize = 0;
		firstAsynFlag = true;
		if (pageTask != null) {
			// cancel(false) lets a running query finish but makes AsyncTask skip its
			// onPostExecute, so rows from an old load are not appended after ClearData.
			pageTask.cancel(false);
		}
		adapter.ClearData();
		pageTask = new PageTask();
		pageTask.execute();
	}

	class PageTask extends AsyncTask<Void, Integer, List<PushLogInfo>> {

		@Override
		protected List<PushLogInfo> doInBackground(Void... params) {
			// user comes from BaseActivity; without one the task returns null and the empty view
			// shows.
			if (user == null) {
				return null;
			}
			// end is exclusive: page 2 passes 10 and 20, which PushSqlite turns into limit 10
			// offset 10.
			return PushSqlite.queryPushLogByType(user.getUserID(), cid, pushtype, (page - 1) * 10, page * 10);
		}

		@Override
		protected void onPostExecute(List<PushLogInfo> result) {
			super.onPostExecute(result);
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.onPullUpRefreshComplete();
			// Set back to true after each load; the scroll handler sets it to false once it sees a
			// short page.
			pullToRefreshListView.setHasMoreData(true);
			if (result != null && result.size() > 0) {
				findViewById(R.id.layout_empty).setVisibility(View.GONE);
				adapter.AddMoreData(result);
				// Until this runs the ListView has no adapter, so an empty first load shows only
				// the empty view.
				if (firstAsynFlag) {
					listMain.setAdapter(adapter);
					listMain.setOnItemClickListener(itemClickListener);
					firstAsynFlag = false;
				}
				preLoadSize = result.size();
			} else {
				preLoadSize = 0;
				// A short or empty later page leaves the empty view hidden, because earlier rows
				// are still shown.
				if (adapter.getCount() == 0) {
					findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// The tapped message comes from the row's R.id.OBJ tag, which getView sets on every
			// bind.
			IntentUtil.JumpByPush(PushLogForTypeActivity.this, (PushLogInfo) v.getTag(R.id.OBJ), v);
		}
	};

	@Override
	protected void onResume() {
		// Reloads so messages read through JumpByPush lose their red dot on return.
		DoFirstLoad();
		super.onResume();
	}
}
