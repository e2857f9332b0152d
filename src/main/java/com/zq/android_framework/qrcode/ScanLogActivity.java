/*
 * Shows the saved QR scan history as a paged list of tappable rows and lets the user open or
 * delete entries. onCreate wires the views and starts a ScanLogTask, which queries ScanLogDBHelper
 * on a background thread using the shared begin and pageNumber fields, then inflates one row per
 * cursor record in onPostExecute. Pull-down resets the offset and replaces the list, while pull-up
 * advances the offset and appends. Each row carries its database columns as view tags: onClick
 * reads them to pick a target screen by record type, and onLongClick reads them to offer single or
 * full deletion.
 */
package com.zq.android_framework.qrcode;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.activity.preferential.ResultActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.controls.dialog.ListDialog;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.NetImageView;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 扫描历史记录
 * 
 */
public class ScanLogActivity extends BaseActivity implements View.OnClickListener,
                                                     View.OnLongClickListener,
                                                     PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    /**
     * Container that onPostExecute fills with one inflated row per history record; it is cleared
     * on a fresh load and appended to on load-more.
     */
    private LinearLayout layout_items;
    ScanLogDBHelper sl_db;
    private ImageButton layout_btn_back;
    private LayoutInflater inflater;
    private TextView layout_tv_title;
    /**
     * Empty-state view, shown in place of refreshView when a fresh load returns no rows.
     */
    private LinearLayout layout_noorder;

    private PullToRefreshView refreshView;
    private MyProgressDialog dialog;
    /**
     * Set by the refresh callbacks before each task runs; tells onPostExecute whether to append
     * rows (true) or clear the list first (false).
     */
    private boolean isLoadMore;
    /**
     * Page size, passed as the row count of the LIMIT clause and also the step by which begin
     * advances.
     */
    private int pageNumber = 20;
    /**
     * Row offset of the next page to read; 0 means the highest _id values.
     */
    private int begin = 0;

    MyApplication application;
    String CompanyID;
    private final String TAG = "ScanLogActivity";
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanlog);
        this.sl_db = new ScanLogDBHelper(this);
        this.application = (MyApplication) getApplication();
        this.application.addActivity(this);
        this.inflater = LayoutInflater.from(this);
        this.refreshView = (PullToRefreshView) this
                .findViewById(R.id.layout_pull_refresh_view);
        this.layout_items = (LinearLayout) this
                .findViewById(R.id.layout_items);
        this.layout_btn_back = (ImageButton) this
                .findViewById(R.id.layout_btn_back);
        this.layout_tv_title = (TextView) this
                .findViewById(R.id.layout_tv_title);
        this.layout_tv_title.setText("历史记录");
        this.layout_noorder = (LinearLayout) this
                .findViewById(R.id.layout_noorder);
        this.dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));

        this.layout_btn_back.setOnClickListener(this);
        this.refreshView.onHeaderRefreshComplete();
        this.refreshView.onFooterRefreshComplete();
        this.refreshView.setOnHeaderRefreshListener(this);  
        this.refreshView.setOnFooterRefreshListener(this);

        // Loads the first page. begin is still 0 and isLoadMore false here, so the list starts
        // empty and the empty view appears if there are no records.
        new ScanLogTask().execute();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.scanlog_item) {
            // Both tags were set from the cursor in onPostExecute: type holds the stored record
            // type, and message holds the id or URL the target screen needs.
            String type = StringUtils.SafeString(view.getTag(R.id.SCANLOG_TYPE));
            String message = StringUtils.SafeString(view.getTag(R.id.SCANLOG_MESSAGE));
            

            // The stored type is compared with R.id constants, so it must be the numeric string
            // written when the record was saved. A row whose type matches none of the branches
            // below does nothing when tapped.
            int historytype = Integer.parseInt(type);
            // 文章
            if (historytype == R.id.LINKSELF_SYS_NEWS) {
                Intent intent = new Intent(this, STDedailtActivity.class);
                intent.putExtra("id", StringUtils.SafeString(message));
                intent.putExtra("typeid", "1");
                startActivity(intent);
            } else if (historytype == R.id.LINKSELF_PRO) {  // 产品
                IntentUtil.ShowCompanyActivity(this, null,
                        StringUtils.SafeString(message),
                        CompanyActivityEnum.ProductDetail);
            } else if (historytype == R.id.LINKSELF_PRE) {  // 优惠
                IntentUtil.ShowCompanyActivity(this, null,
                        StringUtils.SafeString(message),
                        CompanyActivityEnum.PreferentDetail);
            } else if (historytype == R.id.LINKSELF_COM) {  // 单位首页
                IntentUtil.ShowCompany(this, StringUtils.SafeString(message),  ConfigHelper.GetUserInfo(this),CompanyActivityEnum.CompanyIndex);
            } else if (historytype == R.id.LINKMECARD) {  // 名片
                Intent intent = new Intent(this, ResultActivity.class);
                intent.putExtra("result", message);
                intent.putExtra("type", "card");
                startActivity(intent);
            } else if (historytype == R.id.LINKTEXT || historytype == R.id.LINKOTHER) {
                Intent intent = new Intent(this, ResultActivity.class);
                intent.putExtra("result", message);
                intent.putExtra("type", "other");
                startActivity(intent);
            } else if (historytype == R.id.LINKSELF) {
                // For a plain link, the message itself is the URL loaded by the web view.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("stloadurl2014", message);
                startActivity(intent);
            } else if (historytype == R.id.LINKSELF_UNIT_WEB) {  // 单位
                // Web detail pages also pass the row's title tag as detailID and its logo and
                // content tags as the share image and name, so those stored columns feed the
                // target page.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("stloadurl2014", message);
                intent.putExtra("sttitlekey2014", "单位详情");
                intent.putExtra("accessType", "9");
                intent.putExtra("detailID", StringUtils.SafeString(view.getTag(R.id.SCANLOG_TITLE)));
                intent.putExtra("what","unit");
                intent.putExtra("shareLogo", StringUtils.SafeString(view.getTag(R.id.SCANLOG_IMG)));
                intent.putExtra("umname", StringUtils.SafeString(view.getTag(R.id.SCANLOG_CONTENT)));

                startActivity(intent);
            } else if (historytype == R.id.LINKSELF_MEMBER_WEB) {  // 成员
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("stloadurl2014", message);
                intent.putExtra("sttitlekey2014", "成员详情");
                intent.putExtra("detailID", StringUtils.SafeString(view.getTag(R.id.SCANLOG_TITLE)));
                intent.putExtra("accessType", "10");
                intent.putExtra("what", "member");
                intent.putExtra("shareLogo", StringUtils.SafeString(view.getTag(R.id.SCANLOG_IMG)));
                intent.putExtra("umname", StringUtils.SafeString(view.getTag(R.id.SCANLOG_CONTENT)));
                startActivity(intent);
            } else if (historytype == R.id.LINKSELF_NEW) {  // 要闻
                IntentUtil.ShowCompanyNewDetail(this,
                        StringUtils.SafeString(message), null);
            } else if (historytype == R.id.LINKSELF_HOME) {
                // Home records open no screen; instead the application closes its other
                // activities.
                this.application.finishOtherActivity();
            } else if (historytype == R.id.LINKSELF_DRAW) {  // 抽奖
                IntentUtil.ShowCompanyActivity(this, null,
                        StringUtils.SafeString(message),
                        CompanyActivityEnum.DrawDetail);
            } else if (historytype == R.id.LINKSELF_MEMBER) {  // 成员
                IntentUtil.ShowCompanyActivity(this, null,
                        StringUtils.SafeString(message),
                        CompanyActivityEnum.MemberDetail);
            } else if (historytype == R.id.LINKSELF_UNIT) {  // 单位
                IntentUtil.ShowCompanyActivity(this, null,
                        StringUtils.SafeString(message),
                        CompanyActivityEnum.UnitDetail);
            }
        } else if (viewId == R.id.layout_btn_back) {
            // The back button asks the application to finish this activity.
            this.application.finishActivity(this);
        }
    	
    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.scanlog_item) {
            // SCANLOG_ID holds the row's _id from the database, which choicedialog later passes to
            // the single-row delete.
            choicedialog(view.getTag(R.id.SCANLOG_ID).toString());
        }
        // Returning true consumes the long press, so the row's click handler does not also fire.
        return true;
    }

    // 删除一项或全部记录
    private void choicedialog(final String logId){
        // Option position maps to the switch below: 0 deletes the pressed record and 1 clears the
        // whole table.
        String[] items1={"删除","全部删除"};
        final ListDialog myAlertDialog = new ListDialog(ScanLogActivity.this);
        myAlertDialog.setItems(items1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen option's index is read from its ST_DEL_LOG tag.
                switch (Integer.parseInt(view.getTag(R.id.ST_DEL_LOG).toString())) {
                case 0:
                    myAlertDialog.dismiss();
                    sl_db.delScanLogById(logId);
                    Toast.makeText(ScanLogActivity.this, "删除成功", Toast.LENGTH_LONG)
                            .show();
                    // Reloads from offset 0, so the list is rebuilt without the deleted row rather
                    // than appended to the rows already shown.
                    onHeaderRefresh(refreshView);
                    break;
                case 1:
                    myAlertDialog.dismiss();
                    sl_db.delScanLog();
                    Toast.makeText(ScanLogActivity.this, "删除成功", Toast.LENGTH_LONG)
                            .show();
                    onHeaderRefresh(refreshView);
                    break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        this.application.finishActivity(this);
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Fresh load: the offset goes back to the first page and the list is cleared before rows
        // are added.
        begin = 0;
        isLoadMore = false;
        new ScanLogTask().execute();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advances by one page before querying. For example, after the first page begin goes from
        // 0 to 20, so the query asks for LIMIT 20,20, which is records 21 to 40 in descending _id
        // order.
        begin += pageNumber;
        Log.i(TAG, "begin = "+begin);
        isLoadMore = true;
        new ScanLogTask().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a started screen returns ZQConfig.ST_PAY_SUCCESS, this screen finishes through
        // finishActivity.
        if (resultCode == ZQConfig.ST_PAY_SUCCESS) {
            finishActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 读取历史记录
    class ScanLogTask extends AsyncTask<Void, Integer, Cursor>{

        @Override
        protected Cursor doInBackground(Void... args) {
            Cursor cs;
            // Runs off the UI thread and reads begin and pageNumber as they stand when the task
            // runs. The returned cursor is consumed and closed in onPostExecute.
            cs = sl_db.queryScanLog(begin,pageNumber);
            return cs;
        }

        @Override
        protected void onPostExecute(Cursor result) {
            super.onPostExecute(result);
            // Hides the loading dialog and ends both refresh animations whether or not any rows
            // came back.
            dialog.cancel();
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
            
            if (result!=null && result.getCount()>0) {
                layout_noorder.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);

                // Only a fresh load clears the old rows; a load-more keeps them and adds the new
                // page below.
                if (!isLoadMore) {
                    isLoadMore = false;
                    layout_items.removeAllViews();
                }


                // The cursor starts before its first row, so this loop visits every record in the
                // page once and builds one row for each.
                while (result.moveToNext()) {
                    RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.scanlog_item,
                            null);

                    RelativeLayout layout_img = (RelativeLayout) itemView.findViewById(R.id.layout_img);
                    NetImageView img_logo = (NetImageView) itemView.findViewById(R.id.img_logo); 
                    TextView tv_title = (TextView) itemView.findViewById(R.id.txt_title);
                    TextView tv_content = (TextView) itemView.findViewById(R.id.txt_content);

                    int logType = result.getInt(result.getColumnIndex("type"));

                    // Records tied to an entity with an image show the logo and content but hide
                    // the title.
                    if(logType == R.id.LINKSELF_COM
                            ||logType == R.id.LINKSELF_DRAW
                            ||logType == R.id.LINKSELF_PRO
                            ||logType == R.id.LINKSELF_MEMBER
                            ||logType == R.id.LINKSELF_UNIT
                            ||logType == R.id.LINKSELF_UNIT_WEB
                            ||logType == R.id.LINKSELF_MEMBER_WEB
                            ||logType == R.id.LINKSELF_SYS_NEWS){

                            tv_title.setVisibility(View.GONE);

                            layout_img.setVisibility(View.VISIBLE);

                            tv_content.setVisibility(View.VISIBLE);
                            tv_content.setText(result.getString(result
                                    .getColumnIndex("content")));

                            // An empty logo falls back to the bundled placeholder. Otherwise the
                            // stored value goes through ZQParams.GetNormalImageParam before the
                            // image is loaded.
                            if (!StringUtils.isEmpty(result.getString(result.getColumnIndex("logo")))) {
                                img_logo.setImageUrl(ZQParams.GetNormalImageParam(result
                                        .getString(result.getColumnIndex("logo"))));
                            } else {
                                img_logo.setImageResource(R.drawable.notpic);
                            }

                    }else if(logType == R.id.LINKSELF_PRE){
                        // Preferential records show only their title.
                        tv_title.setVisibility(View.VISIBLE);
                        layout_img.setVisibility(View.GONE);
                        tv_content.setVisibility(View.GONE);

                        tv_title.setText(result.getString(result
                                .getColumnIndex("title")));
                        
                    }else if(logType == R.id.LINKSELF_NEW
                            ||logType == R.id.LINKMECARD){

                        // News and card records show both title and content, without an image.
                        tv_title.setVisibility(View.VISIBLE);
                        layout_img.setVisibility(View.GONE);
                        tv_content.setVisibility(View.VISIBLE);

                        tv_title.setText(result.getString(result
                                .getColumnIndex("title")));
                        tv_content.setText(result.getString(result
                                .getColumnIndex("content")));

                    }else if(logType == R.id.LINKSELF
                            ||logType == R.id.LINKTEXT
                            ||logType == R.id.LINKOTHER
                            ||logType == R.id.LINKSELF_HOME){

                        // Link, text, other and home records show only the content.
                        tv_title.setVisibility(View.GONE);
                        layout_img.setVisibility(View.GONE);
                        tv_content.setVisibility(View.VISIBLE);

                        tv_content.setText(result.getString(result
                                .getColumnIndex("content")));
                    }

                    // Every column is stored as a tag, so the click and long-click handlers can
                    // act on the row without querying again.
                    itemView.setTag(R.id.SCANLOG_ID,result.getString(result
                            .getColumnIndex("_id")));

                        itemView.setTag(R.id.SCANLOG_TYPE, result
                                .getString(result.getColumnIndex("type")));
                        itemView.setTag(R.id.SCANLOG_MESSAGE, result
                                .getString(result.getColumnIndex("message")));
                        itemView.setTag(R.id.SCANLOG_IMG, result
                                .getString(result.getColumnIndex("logo")));
                        itemView.setTag(R.id.SCANLOG_CONTENT, result
                                .getString(result.getColumnIndex("content")));
                        itemView.setTag(R.id.SCANLOG_TITLE, result
                                .getString(result.getColumnIndex("title")));

                        // The activity handles both clicks and long presses for every row and
                        // tells rows apart by the tags set above.
                        itemView.setOnClickListener(ScanLogActivity.this);
                        itemView.setOnLongClickListener(ScanLogActivity.this);
                        layout_items.addView(itemView);

                }
            }else{
                // An empty page during load-more leaves the existing rows on screen; only an empty
                // fresh load switches to the empty view.
                if(!isLoadMore){
                    layout_noorder.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                }
            }
            // All values were read into views and tags above, so the cursor can be closed once the
            // loop ends.
            if (result != null) {
                result.close();
            }
        }

        @Override
        protected void onPreExecute() {
            dialog.setBackClick(dialog, this,false);
            // The dialog is shown before the query starts and cancelled in onPostExecute.
            dialog.show();
            super.onPreExecute();
        }
    }
}
