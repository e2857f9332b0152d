/*
 * Builds the news home screen as a one-column grid with three sections: rotating ads, a department
 * list and the latest news, all fed into one MainNewsAdapter by key. The loads run as a chain:
 * ViewFlowTask starts AreaTask from its onPostExecute, and AreaTask starts NewsTask the same way.
 * The sections are therefore added in that order, and the adapter is attached only when the news
 * result arrives. The progress dialog may be opened by the first task and is closed only by the
 * last. Pull-down refresh clears the adapter and restarts the chain through DoFirstLoad. onDetach
 * nulls the adapter, so every callback checks it before use.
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

import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.R;
import com.zq.android_framework.adapter.HomeAdapter_SG;
import com.zq.android_framework.adapter.MainNewsAdapter;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.Departs;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

/**
 * 此类描述的是：消息主界面
 *
 */
public class NewsMainFragment extends Fragment implements View.OnClickListener {

    /**
     * The GridView inside pullToRefreshGridView; it is set to one column, so it reads as a
     * vertical list.
     */
    private GridView gridView;
    private PullToRefreshGridView pullToRefreshGridView;

    /**
     * Set to null in onDetach; task callbacks that finish later check for null before using it.
     */
    private MainNewsAdapter mainNewsAdapter;
    MyProgressDialog dialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        Log.i(NewsMainFragment.this.getClass().getName(), "onCreateView");
        View view = inflater.inflate(R.layout.main_news_layout, null);
        mainNewsAdapter = new MainNewsAdapter(getActivity());
        pullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_listview);

        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A refresh reruns the whole chain without the dialog; the pull indicator is
                // stopped by NewsTask, or at once when offline.
                DoFirstLoad(false);
            }

            // There is no further page to load, so this gesture does nothing.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            }

        });
        gridView = pullToRefreshGridView.getRefreshableView();
        gridView.setNumColumns(1);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setSelector(R.color.transparent);
        // 12dp of space between sections, converted to pixels for this screen.
        gridView.setVerticalSpacing(ScreenUtils.dip2px(this.getActivity(), 12f));
        pullToRefreshGridView.setPullLoadEnabled(false);

        pullToRefreshGridView.setScrollLoadEnabled(true);
        dialog = new MyProgressDialog(this.getActivity(), "");
        // The first load shows the progress dialog.
        DoFirstLoad(true);

        return view;
    }

    /**
     * 首次加载首页内容
     */
    private void DoFirstLoad(boolean isShow) {
        // When offline only the refresh indicator is stopped, and the sections already shown stay.
        if (AppUtil.CheckNetworkState(NewsMainFragment.this.getActivity())) {
            // 先清理数据，防止下拉刷新重复加载数据
            if (mainNewsAdapter != null && mainNewsAdapter.getCount() > 0) {
                // Clearing first keeps a rerun of the chain from adding each section a second
                // time.
                mainNewsAdapter.ClearData();
            }
            new ViewFlowTask(isShow).execute();
        } else {
            pullToRefreshGridView.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(getClass().getSimpleName(), "onDetach");
        // Clearing and nulling the adapter makes the callbacks of tasks still running skip their
        // updates.
        mainNewsAdapter.ClearData();
        mainNewsAdapter = null;
    }

    /**
     * First link of the load chain: it fetches the ad list and then starts AreaTask.
     */
    class ViewFlowTask extends AsyncTask<Void, Integer, ScreensInfo> {
        private boolean isShow;

        public ViewFlowTask(boolean isShow) {
            super();
            this.isShow = isShow;
        }

        @Override
        protected ScreensInfo doInBackground(Void... params) {
            // 获取轮换广告列表
            return ZQFactory.Instance().CreateFragmentDao().ADScreen(2);
        }

        @Override
        protected void onPostExecute(ScreensInfo result) {
            super.onPostExecute(result);
            // AreaTask starts whatever the ad result is, so a failed ad request does not stop the
            // chain. Its onPostExecute runs only after this method returns, so the ads are added
            // before the departments.
            new AreaTask().execute();
            // 给首页提供广告列表
            if (mainNewsAdapter != null && result != null && result.getAdlist() != null && result.getAdlist().size() != 0) {
                mainNewsAdapter.AddData(HomeAdapter_SG.KEY_SCREEN, result.getAdlist());
            }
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


    class AreaTask extends AsyncTask<Void, Integer, Departs> {

        @Override
        protected Departs doInBackground(Void... params) {
            return ZQFactory.Instance().CreateFragmentDao().GetDepartList(1, 4);
        }

        @Override
        protected void onPostExecute(Departs result) {
            super.onPostExecute(result);
            // Starts the last link whether or not departments were returned.
            new NewsTask().execute();
            // 给首页提供区域列表
            if (mainNewsAdapter != null && result != null && result.getList() != null && result.getList().size() != 0) {
                mainNewsAdapter.AddData(MainNewsAdapter.KEY_AREA, result.getList());
            }
        }

    }

    /**
     * 此处描述的是：首页最新资讯
     *
     */
    class NewsTask extends AsyncTask<Void, Integer, STNewsInfo> {

        @Override
        protected STNewsInfo doInBackground(Void... params) {
            return ZQFactory.Instance().CreateFragmentDao()
                    .GetNewsListByType(STEnum.News.GetSTAllValue(), 1, 4);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(STNewsInfo result) {
            super.onPostExecute(result);
            // The check matters because the dialog was not shown for a pull-down refresh.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            // After onDetach there is nothing to fill, so the views are left alone.
            if (mainNewsAdapter == null) {
                return;
            }
            pullToRefreshGridView.onPullDownRefreshComplete();
            pullToRefreshGridView.setHasMoreData(true);
            // With a null result the news section is skipped, but the grid still gets the adapter,
            // so ads and departments still show.
            if (result != null) {
                mainNewsAdapter.AddData(MainNewsAdapter.KEY_NEWS, result.getList());
            }
            // Set on every completed chain, which also redraws the grid after a refresh.
            gridView.setAdapter(mainNewsAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        // Opens SearchFragment through the hosting activity, which must be an ETMainActivity for
        // the cast to work.
        if (v.getId() == R.id.my_btn_search) {
            SearchFragment sFragment = new SearchFragment();
            ((ETMainActivity) getActivity()).SwitchFragment(sFragment);
        }

    }




}
