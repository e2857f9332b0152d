/*
 * Lists the company's cars in pages of 10 and appends each page to CarManagerAdapter. DoFirstLoad
 * resets the paging and adapter state, then runs NewsTask, which fetches the current page for the
 * stored user. The first successful load attaches the adapter to the grid and registers the
 * pull-to-refresh listeners; later loads only notify the adapter. A header pull reloads from page
 * 1, and a footer pull fetches the next page only when the last page came back full.
 * CarDetailActivity calls DoFirstLoad on a running instance after changes, and result code 103
 * also reloads.
 */
package com.zq.android_framework.activity.car.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.adapter.car.company.CarManagerAdapter;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.company.CompanyCarInfo;
import com.zq.android_framework.model.car.company.GetComCarResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/***
 *团队车辆管理
 *
 */
public class CarManagerActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    MyProgressDialog dialog;
    CarManagerAdapter adapter;
    ImageButton btn_back, btn_search, btn_more;
    TextView layout_tv_title;
    GridView layout_gridview;
    Button layout_btn_add, layout_btn_add2;
    LinearLayout linear_add;
    RelativeLayout layout_empty;
    PullToRefreshView refreshView;
    MyApplication application;

    //获取来源参数;
    String classNameString = "";

    //判断是否是第一次加载的数据,若第一次加载就直接setAdapter，若不是只需append
    boolean firstAsynFlag = true;

    /**
     * 当前页，每页10条
     */
    int page = 1;

    /**
     * A value below 10 tells DoLoad that the last page was partial, so no further page is
     * requested.
     */
    int preLoadSize = 0;//上次加载多少个
    int nowLoadSize = 0;//总共加载多少个
    User user;
    /**
     * Replaced by each successful page rather than accumulated; the adapter holds all loaded rows.
     */
    List<CompanyCarInfo> list = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.car_manager_layout);
        InitControlsAndBind();
    }

    /***
     * 初始化变量
     */
    private void InitVariable() {
        // Resetting firstAsynFlag means the next success calls setAdapter again instead of only
        // notifying. The adapter is cleared only when it already has items.
        page = 1;
        preLoadSize = 0;
        nowLoadSize = 0;
        firstAsynFlag = true;
        //初始化该adapter
        if (adapter != null && adapter.getCount() > 0) {
            adapter.ClearData();
        }

    }

    private void InitControlsAndBind() {
        application = (MyApplication) CarManagerActivity.this.getApplication();
        btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
        btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
        btn_more = (ImageButton) findViewById(R.id.layout_btn_more);
        layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
        layout_gridview = (GridView) findViewById(R.id.layout_gridview);
        layout_btn_add = (Button) findViewById(R.id.layout_btn_add);
        layout_btn_add2 = (Button) findViewById(R.id.layout_btn_add2);
        dialog = new MyProgressDialog(this, this.getResources().getString(R.string.str_loading));
        layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
        linear_add = (LinearLayout) findViewById(R.id.linear_add);
        refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);

        findViewById(R.id.layout_btn_more).setVisibility(View.GONE);

        user = ConfigHelper.GetUserInfo(CarManagerActivity.this);
        layout_tv_title.setText("车辆管理");

        btn_back.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        layout_btn_add.setOnClickListener(this);
        layout_btn_add2.setOnClickListener(this);

        // The adapter has to exist before DoFirstLoad, because InitVariable and onPostExecute both
        // use it.
        adapter = new CarManagerAdapter(CarManagerActivity.this);
        classNameString = getIntent().getStringExtra("classname");
        DoFirstLoad();
    }

    /***
     * 最开始还是首次加载
     */
    public void DoFirstLoad() {
        InitVariable();
        new NewsTask().execute();
    }

    class NewsTask extends AsyncTask<User, Integer, GetComCarResult> {

        protected GetComCarResult doInBackground(User... param) {

            // The page size of 10 matches the preLoadSize >= 10 test in DoLoad. The task parameter
            // is ignored and the user field is used instead.
            return ZQFactory.Instance().CreateCompanyCar().GetCompanyCarList(user.getUserID(), null, page, 10);
        }

        protected void onPostExecute(GetComCarResult result) {
            super.onPostExecute(result);
            dialog.cancel();
            if (result == null) {
                Toast.ToastMessage(CarManagerActivity.this, CarManagerActivity.this.getResources().getString(R.string.str_error));
                // A failed page rolls page back, so the next footer pull asks for the same page
                // again. For example, a failed page 3 becomes 2, and DoLoad then requests 3 again,
                // since preLoadSize is unchanged.
                if (page > 1) {
                    page--;
                }
            } else if (result.getRet().equals("-1")) {
                // Zeroing preLoadSize stops footer paging. The empty view appears only when
                // nothing is listed yet, so earlier pages stay visible.
                preLoadSize = 0;
                if (adapter.getCount() <= 0) {
                    linear_add.setVisibility(View.GONE);
                    layout_empty.setVisibility(View.VISIBLE);
                }
            } else {
                linear_add.setVisibility(View.VISIBLE);
                layout_empty.setVisibility(View.GONE);
                list = result.getList();
                adapter.AddMoreData(result.getList());
                // Pull listeners are registered only after the first successful load, so pulls do
                // nothing until data has arrived.
                if (firstAsynFlag) {
                    layout_gridview.setAdapter(adapter);
                    refreshView.setOnHeaderRefreshListener(CarManagerActivity.this);
                    refreshView.setOnFooterRefreshListener(CarManagerActivity.this);
                    firstAsynFlag = false;
                } else {
                    adapter.notifyDataSetChanged();
                }
                System.out.println("数据加载完成!");
                // Example: pages of 10, 10 and 4 give nowLoadSize 24 and preLoadSize 4, so the
                // next footer pull shows the "all loaded" toast.
                preLoadSize = result.getList().size();// 赋值
                nowLoadSize += preLoadSize;
            }

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Intent intent;
        if (viewId == R.id.layout_btn_back) {
            DoBack();
        } else if (viewId == R.id.layout_btn_search) {
            //跳转到CarSearchActivity中
            intent = new Intent(this, CarSearchActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.layout_btn_add2 || viewId == R.id.layout_btn_add) {
            intent = new Intent(this, CarAddActivity.class);
            startActivityForResult(intent, 0);
        } else if (viewId == R.id.relation_logo) {
            intent = new Intent(this, CarDetailActivity.class);
            // The car id is read from the clicked view's CAR_ID tag and becomes
            // CarDetailActivity's "carInfos" extra.
            intent.putExtra("carInfos", StringUtils.SafeString(v.getTag(R.id.CAR_ID).toString()));
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After 500 ms the footer animation is closed before the next page is requested.
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
                DoLoad();

            }
        }, 500);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshView.postDelayed(new Runnable() {


            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
                // A header pull resets to page 1 and clears the adapter, then loads again, so the
                // list is rebuilt from scratch.
                InitVariable();
                new NewsTask().execute(user);

            }
        }, 500);
    }

    /**
     * 每条最多加载为10，若小于10条，则不再加载
     */
    private void DoLoad() {
        // With no network, DoLoad does nothing and shows no message; page is not advanced.
        if (AppUtil.CheckNetworkState(this)) {
            if (preLoadSize >= 10) {        //若每页显示10条,当前小于加载10条,显示已加载完毕,否则加载更多
                page++;
                new NewsTask().execute(user);
            } else {
                Toast.makeText(this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * 返回键
     */
    public void DoBack() {
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        // DoBack runs before super, so finishActivity takes effect on a hardware back press as
        // well.
        DoBack();
        super.onBackPressed();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any screen started from here that returns 103
        // triggers a full reload.
        if (resultCode == 103) {
            //resultCode:车辆管理中若删除车辆再重刷新界面
            DoFirstLoad();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
