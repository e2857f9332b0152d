/*
 * Shows a paged, pull-to-refresh list of news for one department, with an optional side list of
 * departments taken from the launching intent. On create, AreaTask reads that list, selects the
 * first department's id and starts the first NewsTask. If the list is empty it keeps the intent's
 * "id" extra instead. Tapping a department or pulling down resets paging and reloads. NewsTask
 * fetches pages of 10 for the current ID and page, appends them, and records the page size that
 * decides whether scrolling on loads another page.
 */
package com.zq.android_framework.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.AreaNewAdapter;
import com.zq.android_framework.adapter.NewsTabAdapter;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.DepartInfo;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

import java.util.List;

public class NewsTabActivity extends BaseActivity {

    private int ID;
    private PullToRefreshGridView pullToRefreshGridView;
    private GridView gridView;
    private NewsTabAdapter adapter;
    private MyProgressDialog dialog;
    private ListView listView;
    private AreaNewAdapter areaNewAdapter;
    /**
     * One-based number of the page the next NewsTask requests.
     */
    int page = 1;
    int preLoadSize = 0;
    int nowLoadSize = 0;
    /**
     * Stays true until the first non-empty page binds the adapter to the grid; later pages only
     * notify the adapter.
     */
    boolean firstAsynFlag = true;
    /** Advanced by each reset; a NewsTask started before the latest reset drops its result. */
    int loadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_news_tab_layout);
        initBackView();

        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_listview);
        gridView = pullToRefreshGridView.getRefreshableView();
        listView = (ListView) findViewById(R.id.layout_listview_short);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // The department list takes a quarter of the screen width, e.g. a 1080 px screen gives 270
        // px.
        layoutParams.width = Math.round(AppUtil.GetScreenWidth(this) * 0.25f);
        listView.setLayoutParams(layoutParams);

        dialog = new MyProgressDialog(this, null);
        adapter = new NewsTabAdapter(this, STEnum.News.GetSTAllValue());
        areaNewAdapter = new AreaNewAdapter(this);

        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down resets paging and reloads page one without the progress dialog.
                DoFirstLoad(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Only a full page of 10 suggests more may exist; a last page of 7, or 0 after an
                // empty page, ends loading more.
                if ((preLoadSize >= 10)) {
                    // Advanced before the task runs; a null result steps it back so the same page
                    // is requested again.
                    page += 1;
                    new NewsTask(false).execute();
                } else {
                    pullToRefreshGridView.setHasMoreData(false);
                }
            }
        });

        gridView.setNumColumns(1);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setSelector(R.color.transparent);
        pullToRefreshGridView.setPullLoadEnabled(false);
        pullToRefreshGridView.setScrollLoadEnabled(true);

        // Department used when the intent carries no department list; AreaTask overwrites it
        // otherwise.
        ID = getIntent().getIntExtra("id", 0);
        String title = getIntent().getStringExtra("sttitlekey2014");
        if (!TextUtils.isEmpty(title))
            ((TextView) findViewById(R.id.layout_tv_title)).setText(title);
        // AreaTask starts the first NewsTask in both of its branches, so onCreate does not start
        // one itself.
        new AreaTask().execute();
    }

    /**
     * Returns paging to page one and empties the adapter. Bumping loadGeneration makes any
     * NewsTask still running drop its result, so an older query cannot append to the new list.
     */
    private void InitParams() {
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        firstAsynFlag = true;
        loadGeneration += 1;
        if (adapter != null && adapter.getCount() > 0)
            adapter.ClearData();
    }

    /*
     * 第一加载
     */
    private void DoFirstLoad(boolean isShow) {
        // Without a network only the pull-down indicator is stopped; items and paging stay as they
        // were.
        if (AppUtil.CheckNetworkState(this)) {
            InitParams();
            new NewsTask(false).execute();
        } else {
            pullToRefreshGridView.onPullDownRefreshComplete();
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Relies on the row's R.id.OBJ tag holding the DepartInfo bound to that row.
            DepartInfo info = (DepartInfo) view.getTag(R.id.OBJ);
            ID = StringUtils.SafeInt(info.getId(), 0);
            InitParams();
            areaNewAdapter.SetCheckPos(position);
            // A department switch shows the progress dialog, unlike pull-down or load-more.
            new NewsTask(true).execute();
        }
    };

    class NewsTask extends AsyncTask<Void, Integer, STNewsInfo> {

        private boolean isShow;
        /**
         * Captured when the task is constructed and compared with the activity's counter when it
         * completes.
         */
        private final int generation = loadGeneration;

        public NewsTask(boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        protected STNewsInfo doInBackground(Void... params) {
            // ID and page are read when the background work runs, not when the task was created.
            STNewsInfo data = ZQFactory.Instance().CreateFragmentDao().GetNewsListByDepartMent(ID, page, 10);
            return data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isShow) {
                dialog.setBackClick(dialog, this, false);
                dialog.show();
            }
        }

        @Override
        protected void onPostExecute(STNewsInfo result) {
            super.onPostExecute(result);
            // A stale task returns before touching the dialog, the indicators or the paging
            // fields.
            if (generation != loadGeneration) return;
            if (dialog.isShowing()) dialog.cancel();
            pullToRefreshGridView.onPullUpRefreshComplete();
            pullToRefreshGridView.onPullDownRefreshComplete();
            // Reset on every current result; onPullUpToRefresh sets it false again once a short
            // page is seen.
            pullToRefreshGridView.setHasMoreData(true);
            if (result != null && result.getList() != null && result.getList().size() != 0) {
                findViewById(R.id.layout_empty).setVisibility(View.GONE);
                adapter.InsertData(result.getList());
                if (firstAsynFlag) {
                    firstAsynFlag = false;
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(newsItemClickListener);
                } else
                    adapter.notifyDataSetChanged();
                System.out.println("数据加载完成!");
                // preLoadSize holds the last page's size (0 after an empty page), and
                // nowLoadSize totals every item loaded since the last reset.
                preLoadSize = result.getList().size();
                nowLoadSize += preLoadSize;
            } else {
                if (adapter.getCount() == 0) {
                    findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
                }
                // A null result counts as a failed request: the page is rolled back and
                // preLoadSize is kept. An empty list instead sets preLoadSize to 0, which stops
                // further loads.
                if (result == null) {
                    if (page > 1) page -= 1;
                } else {
                    preLoadSize = 0;
                }
            }
        }
    }

    AdapterView.OnItemClickListener newsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            IntentUtil.ShowSTNewsDetail(NewsTabActivity.this, view.getTag(R.id.ST_HOT_ID).toString(), view.getTag(R.id.ST_TYPE_ID).toString());
        }
    };

    class AreaTask extends AsyncTask<Void, Integer, List<DepartInfo>> {

        @Override
        protected List<DepartInfo> doInBackground(Void... params) {
            // Returns the serialized "list" extra as is; null or empty leads to the hidden-list
            // branch.
            List<DepartInfo> departInfos = (List<DepartInfo>) getIntent().getSerializableExtra("list");
            return departInfos;
        }

        @Override
        protected void onPostExecute(List<DepartInfo> result) {
            super.onPostExecute(result);
            if (result != null && result.size() != 0) {
                ID = StringUtils.SafeInt(result.get(0).getId(), 0);
                new NewsTask(false).execute();
                // Cleared before adding so the list does not hold the departments twice.
                if (areaNewAdapter != null && areaNewAdapter.getCount() > 0)
                    areaNewAdapter.ClearData();
                listView.setVisibility(View.VISIBLE);
                areaNewAdapter.AddMoreData(result);
                listView.setAdapter(areaNewAdapter);
                listView.setOnItemClickListener(itemClickListener);
            } else {
                // With no departments the news loads for the intent's "id" extra, or 0 when that
                // is absent.
                listView.setVisibility(View.GONE);
                new NewsTask(false).execute();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The NewsTask started in onPostExecute closes this dialog when its result is current.
            dialog.setBackClick(dialog, this, false);
            dialog.show();
        }
    }
}
