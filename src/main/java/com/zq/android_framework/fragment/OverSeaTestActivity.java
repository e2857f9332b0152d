/*
 * Shows one non-paged overseas screen holding an ad banner section and the first five news items,
 * both in a single HomeAdapter. DoFirstLoad clears the adapter and runs ViewFlowTask for the ad
 * screen data. Its onPostExecute starts GetNewsByType_Information, which closes the dialog, ends
 * the refresh indicators and binds the adapter. The news task's onPostExecute runs on the main
 * thread only after the ad callback returns, so the ad section is always added before the news
 * section.
 */
package com.zq.android_framework.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.HomeAdapter;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class OverSeaTestActivity extends BaseActivity {

    private PullToRefreshGridView pullToRefreshGridView;
    public GridView gridView;
    private HomeAdapter homeAdapter;
    private MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_oversea_layout);
        initBackView();
        InitControlsAndBind();
    }

    private void InitControlsAndBind() {
        homeAdapter = new HomeAdapter(this);
        ((TextView) findViewById(R.id.layout_tv_title)).setText(getResources().getString(R.string.str_oversea_area));
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_listview);
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                DoFirstLoad(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // No paging here: pull-up only reports that there is no more data.
                pullToRefreshGridView.setHasMoreData(false);
            }
        });

        gridView = pullToRefreshGridView.getRefreshableView();
        gridView.setNumColumns(1);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setSelector(R.color.transparent);
        pullToRefreshGridView.setPullLoadEnabled(false);
        pullToRefreshGridView.setScrollLoadEnabled(true);
        dialog = new MyProgressDialog(this, "");
        // The first load shows the dialog; pull-down reloads run without it.
        DoFirstLoad(true);
    }

    private void DoFirstLoad(boolean isShow) {
        if (AppUtil.CheckNetworkState(this)) {
            // Cleared so a refresh does not stack a second ad and news section onto the first.
            if (homeAdapter != null && homeAdapter.getCount() > 0)
                homeAdapter.ClearData();
            new ViewFlowTask(isShow).execute();
        } else {
            pullToRefreshGridView.onPullDownRefreshComplete();
        }
    }

    class ViewFlowTask extends AsyncTask<Void, Integer, ScreensInfo> {
        private boolean isShow;

        public ViewFlowTask(boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        protected ScreensInfo doInBackground(Void... params) {
            return ZQFactory.Instance().CreateFragmentDao().ADScreen(1);
        }

        @Override
        protected void onPostExecute(ScreensInfo result) {
            super.onPostExecute(result);
            // Started whatever the ad result is, so a failed ad request still loads news and
            // closes the dialog.
            new GetNewsByType_Information().execute();
            if (result != null && result.getAdlist() != null && result.getAdlist().size() != 0)
                homeAdapter.AddData(HomeAdapter.KEY_SCREEN, result.getAdlist());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isShow) {
                dialog.setBackClick(dialog, this, false);
                dialog.show();
            }
        }
    }

    class GetNewsByType_Information extends AsyncTask<Void, Integer, STNewsInfo> {

        @Override
        protected STNewsInfo doInBackground(Void... params) {
            // Requests all news types, page 1, with 5 items.
            return ZQFactory.Instance().CreateFragmentDao().GetNewsListByType(STEnum.News.GetSTAllValue(), 1, 5);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(STNewsInfo result) {
            super.onPostExecute(result);
            // Cancelled unconditionally: this task ends the loading state for the pair of tasks.
            dialog.cancel();
            pullToRefreshGridView.onPullUpRefreshComplete();
            pullToRefreshGridView.onPullDownRefreshComplete();
            pullToRefreshGridView.setHasMoreData(false);
            if (result != null && result.getList() != null && result.getList().size() != 0) {
                homeAdapter.AddData(HomeAdapter.KEY_NEWS, result.getList());
                // Binding happens only when news arrived; with no news an ad section added to a
                // fresh adapter stays unbound.
                gridView.setAdapter(homeAdapter);
            }
        }
    }

}
