/*
 * Shows a company's news as a paged list in a one-column pull-to-refresh grid. NewsTask fetches
 * the page held in page, 10 items at a time, and appends the results to the adapter, which is
 * attached to the grid only on the first successful load. Pulling down resets the paging state and
 * reloads from page 1; scrolling to the end asks for the next page only when the last page came
 * back with at least 10 items. page, preLoadSize, nowLoadSize and firstAsynFlag are shared by the
 * refresh listener and the task, and InitVariable resets them together.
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
import com.zq.android_framework.adapter.company.CompanyNewsAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyInformationDetail;
import com.zq.android_framework.model.company.CompanyInformationInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshGridView;

public class CompanyNewsFragment extends BaseCompanyFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    GridView gridView;
    CompanyNewsAdapter adapter;
    NewsTask nt;
    String companyID;
    MyProgressDialog dialog;
    PullToRefreshGridView pullToRefreshGridView;
    TextView layout_tv_notdata;
    TextView tvTitle;
    /**
     * 1-based page number; the task sends it as a string.
     */
    int page = 1;
    /**
     * Size of the latest successful page; 10 or more means another page may exist.
     */
    int preLoadSize = 0;
    /**
     * Running total of the items loaded since the last reset.
     */
    int nowLoadSize = 0;
    /**
     * Stays true until a successful load attaches the adapter and the item-click listener.
     */
    boolean firstAsynFlag = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_news_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitControlsAndBind();
    }

    /**
     * Also resets firstAsynFlag, so after a pull-down refresh the adapter is attached again to the
     * grid; the null check covers an adapter cleared in onDestroy.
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

    private void InitControlsAndBind() {
        Bundle b = getArguments();
        String title = "";
        if (b != null) {
            companyID = b.getString("STproductcompany2014");
            title = b.getString("sttitlekey2014");
        }
        dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));
        layout_tv_notdata = (TextView) getView().findViewById(R.id.layout_tv_notdata);
        layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
        tvTitle = (TextView) getView().findViewById(R.id.layout_tv_title);
        tvTitle.setText("新闻资讯");
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        }
        pullToRefreshGridView = (PullToRefreshGridView) getView().findViewById(R.id.layout_refresh_gridview);
        // 设置刷新监听
        pullToRefreshGridView.setOnRefreshListener(refreshListener);
        // The pull-up gesture is turned off; more items load by scrolling to the end of the grid
        // instead.
        pullToRefreshGridView.setPullLoadEnabled(false);
        pullToRefreshGridView.setScrollLoadEnabled(true);

        gridView = pullToRefreshGridView.getRefreshableView();
        // A single stretched column makes the grid behave like a vertical list.
        gridView.setNumColumns(1);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setVerticalSpacing(ScreenUtils.dip2px(getActivity(), 8));
        gridView.setHorizontalSpacing(ScreenUtils.dip2px(getActivity(), 8));
        gridView.setSelector(R.color.transparent);

        getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
        adapter = new CompanyNewsAdapter(getActivity());
        getView().findViewById(R.id.layout_btn_more).setOnClickListener(this);
        // Called after the adapter exists so that its ClearData acts on this adapter before the
        // first request.
        InitVariable();
        nt = new NewsTask();
        nt.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_btn_back) {
            DoBack();
        }
    }

    private void DoBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The news id is read from the row view's tag under ST_NEWS_ID and passed on as a string,
        // together with the company id from the arguments.
        IntentUtil.ShowCompanyNewDetail(getActivity(), StringUtils.SafeString(view.getTag(R.id.ST_NEWS_ID)), companyID);
    }

    // 刷新监听
    private PullToRefreshBase.OnRefreshListener<GridView> refreshListener = new PullToRefreshBase.OnRefreshListener<GridView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            // A refresh starts only when the network check passes.
            if (AppUtil.CheckNetworkState(getActivity())) {
                InitVariable();
                nt = new NewsTask();
                nt.execute();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            if (AppUtil.CheckNetworkState(getActivity())) {
                // Worked case: a last page of 10 items moves page from 1 to 2 and fetches; a page
                // of 7 stops further loading and closes both indicators without a request.
                if (preLoadSize >= 10) {
                    page++;
                    nt = new NewsTask();
                    nt.execute();
                } else {
                    pullToRefreshGridView.setHasMoreData(false);
                    pullToRefreshGridView.onPullDownRefreshComplete();
                    pullToRefreshGridView.onPullUpRefreshComplete();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        if (nt != null) {
            nt.cancel(true);
        }
        adapter = null;
        System.gc();
        super.onDestroy();
    }

    class NewsTask extends AsyncTask<Void, Integer, CompanyInformationInfo> {

        @Override
        protected CompanyInformationInfo doInBackground(Void... params) {

            // The page size "10" matches the threshold of 10 checked in onPullUpToRefresh.
            return ZQFactory.Instance().CreateCompany().GetInforList(page + "", "10", companyID);

        }

        @Override
        protected void onPostExecute(CompanyInformationInfo result) {
            super.onPostExecute(result);
            dialog.cancel();
            // Both indicators are closed and has-more is set to true before the result is looked
            // at; the empty branch switches has-more off again.
            pullToRefreshGridView.onPullDownRefreshComplete();
            pullToRefreshGridView.onPullUpRefreshComplete();
            pullToRefreshGridView.setHasMoreData(true);
            if (result == null) {
                Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
                // A failed next-page load rolls page back, so the next scroll asks for the same
                // page again; page 3 fails, page returns to 2, and the next scroll requests 3
                // again.
                if (page > 1) {
                    page--;
                }
                return;
            }
            if (result.getInfolist() == null || result.getInfolist().size() == 0 || result.getRet().equals("-1")) {
                // The empty placeholder appears only when nothing is listed yet; an empty later
                // page just stops further loading.
                if (adapter.getCount() <= 0) {
                    getView().findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
                }
                pullToRefreshGridView.setHasMoreData(false);
                return;
            }
            // The firm id is taken from the first item of this page.
            String companyID = ((CompanyInformationDetail) result.getInfolist().get(0)).getFirmid();
            if (StringUtils.isNotEmpty(companyID)) {
                GetExistsMenus(companyID);
            }
            getView().findViewById(R.id.layout_empty).setVisibility(View.GONE);

            adapter.AddMoreData(result.getInfolist());
            // The first load attaches the adapter and click listener; later loads only tell the
            // adapter its data grew.
            if (firstAsynFlag) {
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(CompanyNewsFragment.this);
                firstAsynFlag = false;
            }
            else {
                adapter.notifyDataSetChanged();
            }
            System.out.println("数据加载完成!");
            // Set after appending so the next scroll-to-end decision uses this page's size.
            preLoadSize = result.getInfolist().size();
            nowLoadSize += preLoadSize;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, false);
            // The progress dialog is shown for every load, including pull-down refreshes and
            // next-page loads.
            dialog.show();

        }
    }
}
