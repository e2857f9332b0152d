/*
 * Shows a company's preferential cards as a one-column pull-to-refresh grid, fetched 10 per page.
 * InitControlsAndBind reads the company id and title from the arguments, sets up the grid and
 * starts the first ProductTask. A pull-down resets the paging state and reloads from page 1.
 * Scroll-loading asks for the next page only when the last non-empty page held at least 10 items.
 * ProductTask fetches in the background with a status that depends on the host activity. Its
 * onPostExecute appends the results, attaches the adapter on the first non-empty result, and moves
 * page back by one on failure. The listener, the task and InitVariable all share page,
 * preLoadSize, nowLoadSize and firstAsynFlag.
 */
package com.zq.android_framework.fragment.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.company.CompanyPreferentListAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyPreferentDetail2;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

import java.util.List;

public class CompanyYouHuiFragment extends BaseCompanyFragment implements AdapterView.OnItemClickListener {
    /**
     * 1-based page number passed to GetPreferentialByPage. It is raised before each load-more and
     * lowered again if that load returns null.
     */
    int page = 1;
    /**
     * Size of the last non-empty page; 10 or more lets onPullUpToRefresh request another page.
     */
    int preLoadSize = 0;
    /**
     * Running total of items appended since the last InitVariable.
     */
    int nowLoadSize = 0;
    /**
     * Stays true until the first non-empty result attaches the adapter to the grid; later results
     * only call notifyDataSetChanged.
     */
    boolean firstAsynFlag = true;
    GridView gridView;
    ProductTask pt;
    MyProgressDialog dialog;
    PullToRefreshGridView pullToRefreshGridView;
    TextView tvTitle;
    CompanyPreferentListAdapter adapter;
    String companyID;
    MyApplication application;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_youhui_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitControlsAndBind();
    }

    /**
     * On the first call from InitControlsAndBind the adapter has not been created yet, so only the
     * counters reset. On a pull-down the old items are cleared as well, and firstAsynFlag makes
     * the next result re-attach the adapter.
     */
    private void InitVariable() {
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        firstAsynFlag = true;

        if (adapter != null)
            adapter.ClearData();
    }

    private void InitControlsAndBind() {
        String title = "";
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            companyID = bundle.getString("STproductcompany2014");
            title = bundle.getString("sttitlekey2014");
        }

        application = (MyApplication) (getActivity().getApplication());
        InitVariable();
        dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));
        tvTitle = (TextView) getView().findViewById(R.id.layout_tv_title);
        tvTitle.setText("易惠卡");
        // The argument title replaces the default "易惠卡" only when it is non-empty.
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        }

        //变量分配并绑定相关事件及属性设置
        pullToRefreshGridView = (PullToRefreshGridView) getView().findViewById(R.id.layout_pull_refresh_view);
        pullToRefreshGridView.setOnRefreshListener(listener);
        pullToRefreshGridView.setPullLoadEnabled(false);//上拉事件
        pullToRefreshGridView.setScrollLoadEnabled(true);//加载更多

        gridView = pullToRefreshGridView.getRefreshableView();
        // A single column makes the grid behave as a vertical list of cards.
        gridView.setNumColumns(1);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);//设置GridView的列宽为平均宽度
        gridView.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 12));//设置每个格子的间隔距离
        gridView.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 12));//设置每个格子的间隔距离
        gridView.setPadding(ScreenUtils.dip2px(getActivity(), 12), ScreenUtils.dip2px(getActivity(), 10), ScreenUtils.dip2px(getActivity(), 10), ScreenUtils.dip2px(getActivity(), 12));
        gridView.setSelector(R.color.transparent);

        getView().findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
        getView().findViewById(R.id.layout_btn_more).setOnClickListener(clickListener);
        // The adapter receives clickListener, so btn_get clicks inside list items reach the same
        // handler as the title-bar buttons.
        adapter = new CompanyPreferentListAdapter(getActivity(), clickListener);

        // Starts the first load. The most recently started task is kept in pt.
        pt = new ProductTask();
        pt.execute();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_btn_back) {
                DoBack();
            } else if (id == R.id.btn_get) {//立即领取
                Toast.ToastMessage(getActivity(), "立即领取");
            }
        }
    };

    private void DoBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The company and preferential ids are read from tags on the clicked item view and passed
        // as strings to the detail screen.
        IntentUtil.ShowPreferentDetail(getActivity(), StringUtils.SafeString(v.getTag(R.id.ST_COMPANY_ID)), StringUtils.SafeString(v.getTag(R.id.ST_PREFERENT_ID)));
    }

    PullToRefreshBase.OnRefreshListener<GridView> listener = new PullToRefreshBase.OnRefreshListener<GridView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            // Without a network connection no task starts; the refresh state is ended so the
            // header does not stay in its loading state.
            if (AppUtil.CheckNetworkState(getActivity())) {
                InitVariable();
                //开始执行异步线程
                pt = new ProductTask();
                pt.execute();
            } else {
                pullToRefreshGridView.onPullDownRefreshComplete();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            if (AppUtil.CheckNetworkState(getActivity())) {
                // Example: if page 1 returned 10 items, page becomes 2 and loads. If it returned
                // 7, the list is marked as having no more data and both refresh states end.
                if (preLoadSize >= 10) {
                    //开始执行异步线程并且现实状态
                    page += 1;
                    pt = new ProductTask();
                    pt.execute();
                } else {
                    pullToRefreshGridView.setHasMoreData(false);

                    pullToRefreshGridView.onPullDownRefreshComplete();
                    pullToRefreshGridView.onPullUpRefreshComplete();
                }
            } else {
                pullToRefreshGridView.onPullUpRefreshComplete();
            }
        }
    };


    @Override
    public void onDestroy() {
        // pt refers to the most recently started task.
        if (pt != null)
            pt.cancel(true);
        adapter = null;
        super.onDestroy();
    }

    class ProductTask extends AsyncTask<Void, Integer, CompanyPreferentInfo2> {

        @Override
        protected CompanyPreferentInfo2 doInBackground(Void... params) {
            int status = 1;
            // status is 2 when the host is CompanyActivity, and 1 otherwise.
            if (getActivity().getClass().equals(CompanyActivity.class))
                status = 2;
            // A companyID that does not parse falls back to -1. The page size of 10 matches the
            // 10-item threshold in onPullUpToRefresh.
            CompanyPreferentInfo2 obj = ZQFactory.Instance().CreateProductDao().GetPreferentialByPage(StringUtils.SafeInt(companyID, -1), page, 10, "", status);
            return obj;
        }

        @Override
        protected void onPostExecute(CompanyPreferentInfo2 result) {
            super.onPostExecute(result);
            // The dialog and both refresh states are ended whatever the result, so a failed
            // request never leaves the loading UI showing.
            dialog.cancel();
            pullToRefreshGridView.onPullDownRefreshComplete();
            pullToRefreshGridView.onPullUpRefreshComplete();

            // Has-more is set back to true on every result; only an empty list below turns it off
            // again.
            pullToRefreshGridView.setHasMoreData(true);//设置本轮请求数据有数据返回
            if (result == null) {
                // Moving page back lets the next scroll retry the same page. For example, if page
                // 3 fails, page becomes 2, and the next load raises it to 3 again.
                if (page > 1)
                    page -= 1;
                Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
            } else {
                List<CompanyPreferentDetail2> list = result.getPreferential();
                if (list == null || list.size() == 0) {
                    // The empty view appears only when nothing has been loaded; an empty later
                    // page leaves the existing items on screen.
                    if (adapter.getCount() <= 0) {
                        getView().findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
                    }
                    pullToRefreshGridView.setHasMoreData(false); // 设置传过来的数据表明没有更多数据返回
                } else {
                    // This local companyID hides the field and comes from the first item's firmid,
                    // not from the fragment arguments.
                    String companyID = list.get(0).getFirmid();
                    if (StringUtils.isNotEmpty(companyID) && getActivity().getClass().equals(CompanyActivity.class)) {
                        GetExistsMenus(companyID);
                    }

                    getView().findViewById(R.id.layout_empty).setVisibility(View.GONE);
                    adapter.AddMoreData(list, result.getDatenow());
                    if (firstAsynFlag) {
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(CompanyYouHuiFragment.this);
                        firstAsynFlag = false;
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    System.out.println("数据加载完成!");
                    // preLoadSize changes only on a non-empty page, so the next onPullUpToRefresh
                    // decides from the last page that actually returned data.
                    preLoadSize = list.size();
                    nowLoadSize += preLoadSize;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, false);
            dialog.show();
        }
    }

}
