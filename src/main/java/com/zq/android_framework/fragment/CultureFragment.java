/*
 * Builds a culture page whose list adapter is filled section by section by a chain of four
 * AsyncTasks: ad screens, culture news, Big news, then ShenYi news. Each task starts the next in
 * onPostExecute before looking at its own result, so an empty or failed section is skipped without
 * stopping the chain. Only the last task closes the dialog, ends the refresh and attaches the
 * adapter or shows the empty view. Pull-down repeats the chain through DoFirstLoad without the
 * dialog. onDetach nulls the adapter, which each task checks to halt the chain.
 */
package com.zq.android_framework.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.CultureAdapter;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.model.ScreensInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

public class CultureFragment extends Fragment {

    public CultureFragment() {

    }

    RelativeLayout layout_empty;
    TextView layout_tv_notdata;
    MyProgressDialog dialog;
    public ListView listMain;
    private PullToRefreshListView pullToRefreshListView;
    private CultureAdapter cultureAdapter;
    /**
     * Passed with the culture type value to the adapter's SetCulture before any load starts.
     */
    private String title = "文化";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.index_layout_main, null);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
        // The list height is the second value from ScreenUtils.getScreenRect minus 104dp in
        // pixels; for example, 1920 minus a dip2px result of 312 gives 1608.
        pullToRefreshListView.getLayoutParams().height = ScreenUtils.getScreenRect(getActivity())[1] - ScreenUtils.dip2px(getActivity(), 104.0F);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                DoFirstLoad(false);
            }

            // Pull-up starts no load; its refresh state is ended only when ShenYiTask finishes a
            // chain.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listMain = pullToRefreshListView.getRefreshableView();
        listMain.setDividerHeight(0);
        listMain.setSelector(R.color.transparent);
        listMain.setVerticalScrollBarEnabled(false);
        listMain.setFastScrollEnabled(false);
        listMain.setSmoothScrollbarEnabled(true);

        layout_empty = (RelativeLayout) view.findViewById(R.id.layout_empty);
        layout_tv_notdata = (TextView) view.findViewById(R.id.layout_tv_notdata);
        layout_tv_notdata.setText("抱歉，没有找到相关的记录");
        dialog = new MyProgressDialog(getActivity(), "");

        cultureAdapter = new CultureAdapter(getActivity());
        cultureAdapter.SetCulture(STEnum.Culture.GetSTAllValue(), title);

        // Only this call passes true, so the progress dialog is shown only while the initial chain
        // runs.
        DoFirstLoad(true);

        return view;

    }

    /**
     * Clears existing rows before reloading so the sections are not appended a second time;
     * without a network it only ends the pull-down state and nothing is fetched.
     */
    private void DoFirstLoad(boolean isShow) {
        if (AppUtil.CheckNetworkState(getActivity())) {
            if (cultureAdapter != null && cultureAdapter.getCount() > 0) {
                cultureAdapter.ClearData();
            }
            new ViewFlowTask(isShow).execute();
        } else {
            pullToRefreshListView.onPullDownRefreshComplete();
        }
    }

    /**
     * First link of the chain; isShow is used only in onPreExecute to decide whether the dialog
     * appears.
     */
    class ViewFlowTask extends AsyncTask<Void, Integer, ScreensInfo> {

        private boolean isShow;

        public ViewFlowTask(boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        protected ScreensInfo doInBackground(Void... params) {
            return ZQFactory.Instance().CreateFragmentDao().ADScreen(5);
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
        protected void onPostExecute(ScreensInfo result) {
            super.onPostExecute(result);
            // After onDetach the adapter is null, so returning here before starting NewsTask stops
            // the whole chain.
            if (cultureAdapter == null) {
                return;
            }
            new NewsTask().execute();
            if (result != null) {
                if (result.getAdlist() == null || result.getAdlist().size() == 0) {
                    return;
                }
                // Ad rows go under KEY_SCREEN; the later tasks add under their own keys in chain
                // order.
                cultureAdapter.addMoreData(CultureAdapter.KEY_SCREEN, result.getAdlist());
            }
        }

    }

    class NewsTask extends AsyncTask<Void, Integer, STNewsInfo> {

        @Override
        protected STNewsInfo doInBackground(Void... params) {
            // Page 1 of culture news with a size of 4; the Big and ShenYi tasks ask for 5 each.
            return ZQFactory.Instance().CreateFragmentDao().GetNewsListByType(STEnum.Culture.GetSTAllValue(), 1, 4);
        }

        @Override
        protected void onPostExecute(STNewsInfo result) {
            super.onPostExecute(result);
            if (cultureAdapter == null) {
                return;
            }
            new BigTask().execute();
            if (result != null) {
                if (result.getList() == null || result.getList().size() == 0) {
                    return;
                }
                cultureAdapter.addMoreData(CultureAdapter.KEY_NEWS, result.getList());
            }
        }
    }

    class BigTask extends AsyncTask<Void, Integer, STNewsInfo> {

        @Override
        protected STNewsInfo doInBackground(Void... params) {
            return ZQFactory.Instance().CreateFragmentDao().GetNewsListByType(STEnum.Big.GetSTAllValue(), 1, 5);
        }

        @Override
        protected void onPostExecute(STNewsInfo result) {
            super.onPostExecute(result);
            if (cultureAdapter == null) {
                return;
            }
            new ShenYiTask().execute();
            if (result != null) {
                if (result.getList() == null || result.getList().size() == 0) {
                    return;
                }
                cultureAdapter.addMoreData(CultureAdapter.KEY_BIG, result.getList());
            }
        }
    }

    class ShenYiTask extends AsyncTask<Void, Integer, STNewsInfo> {

        @Override
        protected STNewsInfo doInBackground(Void... params) {
            return ZQFactory.Instance().CreateFragmentDao().GetNewsListByType(STEnum.ShenYi.GetSTAllValue(), 1, 5);
        }

        @Override
        protected void onPostExecute(STNewsInfo result) {
            super.onPostExecute(result);
            // The dialog is cancelled and both refresh states are ended before the adapter check,
            // so these steps still run after onDetach.
            dialog.cancel();
            pullToRefreshListView.onPullDownRefreshComplete();
            pullToRefreshListView.onPullUpRefreshComplete();
            if (cultureAdapter == null) {
                return;
            }
            // Rows from this last section are added and the list attached. If it brought none but
            // earlier sections did, the list is still attached and the empty view keeps its
            // previous visibility. With no rows at all the empty view is shown.
            if (result != null && result.getList() != null && result.getList().size() != 0) {
                layout_empty.setVisibility(View.GONE);
                cultureAdapter.addMoreData(CultureAdapter.KEY_SHENYI, result.getList());
                // setAdapter runs on every completed chain, including each pull-down reload.
                listMain.setAdapter(cultureAdapter);
                cultureAdapter.notifyDataSetChanged();
            } else if (cultureAdapter.getCount() > 0) {
                listMain.setAdapter(cultureAdapter);
                cultureAdapter.notifyDataSetChanged();
            } else {
                layout_empty.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing and then nulling the adapter makes any task still running return early in
        // onPostExecute.
        cultureAdapter.ClearData();
        cultureAdapter = null;
    }

}
