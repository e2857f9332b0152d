/*
 * Shows a paged news list for the type id and title passed in the intent, ten items per page. The
 * "sttypekey2014" extra picks the query: "area" lists news by department, anything else lists news
 * by type. PageTask fetches the current page off the UI thread and hands it to SetNewsListView,
 * which appends it to the adapter. Pull-down runs InitVariable and reloads page 1. Pull-up loads
 * the next page only when the last page was full. The fields page, preLoadSize, nowLoadSize and
 * firstAsynFlag are shared by the refresh listener, the task and SetNewsListView, so a refresh
 * must reset them before its task starts.
 */
package com.zq.android_framework.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.adapter.helper.BaseAdapterHelper;
import com.zq.adapter.helper.QuickAdapter;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.enums.FragmentEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.NewInfo;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

public class NewsListActivity extends BaseActivity {

    /**
     * Replaced in onCreate by the "sttypeidkey2014" extra, which is 0 when the extra is absent.
     */
    int typeId = 1;
    /**
     * Page number, starting at 1; pull-up raises it before its request and PageTask lowers it
     * again if that request fails.
     */
    int page = 1;
    /**
     * Number of items in the most recent page; pull-up reads it to decide whether another page can
     * exist.
     */
    int preLoadSize = 0;
    /**
     * Running total of items received; InitVariable resets it to 0.
     */
    int nowLoadSize = 0;
    private QuickAdapter<NewInfo> mAdapter;
    private ListView listView;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Stays true until the first non-empty page attaches the adapter; later pages only notify it.
     */
    boolean firstAsynFlag = true;
    RelativeLayout layout_empty;
    MyProgressDialog dialog;
    TextView layout_tv_title;
    String area;
    RelativeLayout layout_type;
    TextView layout_tv_notdata;
    TextView tv_type;

    /**
     * Set once in onCreate; it picks the DAO call in doInBackground and whether onPostExecute
     * processes the result.
     */
    private FragmentEnum fragmentEnum;
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Rows with id relation_layout carry the news id and type id as tags, set in convert
            // below; both are passed as strings to the detail screen.
            if (v.getId() == R.id.relation_layout) {
                Intent intentDetail = new Intent(NewsListActivity.this, STDedailtActivity.class);
                intentDetail.putExtra("id", v.getTag(R.id.ST_HOT_ID).toString());
                intentDetail.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
                startActivity(intentDetail);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(getClass().getName(), "onCreateView");
        setContentView(R.layout.hot_layout_main);
        initBackView();
        dialog = new MyProgressDialog(this, "请稍后");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
        listView = pullToRefreshListView.getRefreshableView();

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新的时候，注意上拉视图的隐藏情况，防止越刷越多
                pullToRefreshListView.isShowFooterView(false);
                // Without a network connection only the refresh indicator is stopped, and the
                // current list stays as it is.
                if (AppUtil.CheckNetworkState(NewsListActivity.this)) {
                    // Resetting first makes page 1 replace the list instead of being appended
                    // after the old items.
                    InitVariable();
                    new PageTask(true).execute();
                } else {
                    pullToRefreshListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (AppUtil.CheckNetworkState(NewsListActivity.this)) {

                    // Pages hold 10 items, so a shorter last page means the end: if the last page
                    // had 7 items, no request is made and the list is marked as having no more
                    // data.
                    if (preLoadSize >= 10) {
                        // Raised before the request; if it fails, PageTask rolls it back so the
                        // same page is requested on the next pull-up.
                        page++;
                        new PageTask(false).execute();
                    } else {
                        pullToRefreshListView.setHasMoreData(false);
                    }

                }
            }

        });
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(this.getResources().getDrawable(R.color.rule_gray_e7e7e7));
        listView.setDividerHeight(1);
        pullToRefreshListView.setPullLoadEnabled(false);

        pullToRefreshListView.setScrollLoadEnabled(true);

        layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
        layout_type = (RelativeLayout) findViewById(R.id.layout_type);
        layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
        layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
        tv_type = (TextView) findViewById(R.id.tv_type);
        layout_tv_notdata.setText("抱歉，没有找到相关的记录");
        layout_type.setVisibility(View.GONE);
        // Defaults to 0 when the extra is missing; the title extra may likewise be null.
        typeId = getIntent().getIntExtra("sttypeidkey2014", 0);
        layout_tv_title.setText(getIntent().getStringExtra("sttypenamekey2014"));
        // 可能是 区域
        area = getIntent().getStringExtra("sttypekey2014");

        // Binds each news row and stores its id and type id as tags that clickListener reads.
        mAdapter = new QuickAdapter<NewInfo>(this, R.layout.hot_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, NewInfo item) {
                helper.setText(R.id.item_tv_title, item.getTitle());
                helper.setImageUrl(R.id.item_img, ZQParams.GetJZSTImageParam(item.getImg()));
                helper.setText(R.id.item_tv_time, item.getCreatetime());
                helper.setTag(R.id.relation_layout, R.id.ST_HOT_ID, item.getId());
                helper.setTag(R.id.relation_layout, R.id.ST_TYPE_ID, item.getTypeid());
                helper.setOnClickListener(R.id.relation_layout, clickListener);
            }
        };
        // Any other value, including a missing extra (null), selects the by-type query.
        if ("area".equals(area)) {
            fragmentEnum = FragmentEnum.AreaFragment;
        } else {
            fragmentEnum = FragmentEnum.NewsFragment;
        }
        // The first load shows the dialog; InitVariable is not needed here because the fields
        // still hold their initial values.
        new PageTask(true).execute();
    }

    // 全局变量初始化
    private void InitVariable() {
        // Back to the first page with no previous page size, so the next load starts over.
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        firstAsynFlag = true;
        // Clearing the adapter keeps a refresh from showing old and new items together.
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    // 显示一页新闻，无数据时显示空视图
    private void SetNewsListView(STNewsInfo result) {

        // The empty view appears only when nothing has ever been listed. If page 3 comes back
        // empty with 20 items already shown, the else branch runs instead: the footer is hidden
        // and preLoadSize becomes 0, which stops further pull-up loads.
        if (result.getList().size() <= 0 && mAdapter.getCount() == 0) {
            pullToRefreshListView.setHasMoreData(false);
            pullToRefreshListView.isShowFooterView(false);
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            // The footer is shown only after a full page of 10, since only then may another page
            // exist.
            if (result.getList().size() < 10) {
                pullToRefreshListView.isShowFooterView(false);

            } else {
                pullToRefreshListView.isShowFooterView(true);
            }
            layout_empty.setVisibility(View.GONE);
            mAdapter.addAll(result.getList());
            // The first batch attaches the adapter; later batches are already in it through addAll
            // and only need a redraw.
            if (firstAsynFlag) {
                listView.setAdapter(mAdapter);
                firstAsynFlag = false;
            } else {
                // 通知listview刷新数据
                mAdapter.notifyDataSetChanged();
            }
            System.out.println("数据加载完成!");
            // The pull-up handler tests this value against 10 to decide whether to request another
            // page.
            preLoadSize = result.getList().size();
            nowLoadSize += preLoadSize;
        }

    }

    /**
     * Loads one page; the flag is true for the first load and pull-down refresh and false for
     * pull-up loads, and it also tells onPostExecute whether a failure should roll back the page
     * number.
     */
    class PageTask extends AsyncTask<Void, Integer, Object> {
        boolean isShowDialog = false;

        public PageTask(boolean isShowDialog) {
            super();
            this.isShowDialog = isShowDialog;
        }

        @Override
        protected Object doInBackground(Void... params) {
            // 获取某一页记录，每页大小10，由后台决断

            if (fragmentEnum == FragmentEnum.NewsFragment) {
                // Page size 10 matches the threshold used in onPullUpToRefresh and
                // SetNewsListView.
                return ZQFactory.Instance().CreateFragmentDao().GetNewsListByType(typeId, page, 10);
            } else if (fragmentEnum == FragmentEnum.AreaFragment) {
                return ZQFactory.Instance().CreateFragmentDao().GetNewsListByDepartMent(typeId, page, 10);
            } else {
                // A null return is reported as an error in onPostExecute.
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (isShowDialog) {
                dialog.cancel();
            }
            // Both indicators are stopped whichever gesture started the task.
            pullToRefreshListView.onPullDownRefreshComplete();
            pullToRefreshListView.onPullUpRefreshComplete();
            // More data is assumed by default here; SetNewsListView sets it to false when nothing
            // has been loaded.
            pullToRefreshListView.setHasMoreData(true);
            if (result == null) {
                // Only a failed pull-up load is rolled back: if page 3 fails, page returns to 2
                // and the next pull-up asks for page 3 again; a failed refresh keeps page 1.
                if (!isShowDialog && page > 1) {
                    page--;
                }
                Toast.ToastMessage(NewsListActivity.this, NewsListActivity.this.getString(R.string.str_error));
            } else {
                if (fragmentEnum == FragmentEnum.NewsFragment || fragmentEnum == FragmentEnum.AreaFragment) {
                    // Both query kinds return STNewsInfo, so the cast holds for either value of
                    // fragmentEnum.
                    STNewsInfo newsResult = (STNewsInfo) result;
                    SetNewsListView(newsResult);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Pull-up loads skip the dialog and rely on the list's own loading footer.
            if (isShowDialog) {
                dialog.setBackClick(dialog, this, false);
                dialog.show();
            }
            super.onPreExecute();
        }

    }
}
