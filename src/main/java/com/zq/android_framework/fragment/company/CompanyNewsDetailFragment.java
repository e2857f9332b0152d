/*
 * Shows one company news article: the news and company ids come from the fragment arguments, the
 * news id is checked, the header buttons and a web view are set up, and then a background task
 * fetches the article and loads its HTML into the web view. The task's result fills title and
 * time, which the share button and the scan-log insert read later, so sharing before the load
 * finishes passes a null title. A shared application flag marks a visit reached by scanning, and
 * the load's outcomes and onDestroy all leave it cleared.
 */
package com.zq.android_framework.fragment.company;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyNewsDetail;
import com.zq.android_framework.model.company.CompanyNewsInfo;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;

@SuppressLint("NewApi")
public class CompanyNewsDetailFragment extends BaseCompanyFragment implements View.OnClickListener {
    String companyID;
    String newsID;
    PageTask pt;
    SuperWebView webView;
    MyProgressDialog dialog;
    TextView tv_title;
    ScrollView scrollView;
    MyApplication application;
    ImageButton btn_share;
    String time;
    String title;
    private InsertScanLog insertScanLog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_news_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it calls getView(), which returns the
        // inflated layout only after onCreateView has returned it.
        InitControlsAndBind();
    }

    private void InitControlsAndBind() {
        Bundle b = getArguments();

        if (b != null) {
            newsID = b.getString("stnewsidkey2014");
            companyID = b.getString("STproductcompany2014");
        }

        // An id of 0 or less, with 0 as the fallback given to SafeInt, counts as invalid; the
        // fragment then goes back without creating the web view or starting the task.
        if (StringUtils.SafeInt(newsID, 0) <= 0) {
            Toast.ToastMessage(getActivity(), "参数有误");
            DoBack();
        } else {
            scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
            webView = (SuperWebView) getView().findViewById(R.id.layout_webview);
            webView.InitSetting(ZQParams.GetWebParam());
            getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
            getView().findViewById(R.id.layout_btn_more).setOnClickListener(this);

            application = (MyApplication) this.getActivity().getApplication();
            dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));
            tv_title = (TextView) getView().findViewById(R.id.layout_tv_title);
            tv_title.setText("详情");

            btn_share = (ImageButton) getView().findViewById(R.id.layout_btn_add);
            btn_share.setImageResource(R.drawable.icon_share_android_40);
            btn_share.setOnClickListener(this);
            // Kept in pt so that onDestroy can cancel the request.
            pt = new PageTask();
            pt.execute();
        }
    }

    public void DoBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_btn_back) {
            DoBack();
        } else if (id == R.id.layout_btn_add) {
            // The news id is appended right after "m/shop/new" with no separator, so id 15 gives
            // root URL + "m/shop/new15".
            AppUtil.ShareSDK(getActivity(), application.getRootUrl() + "m/shop/new" + newsID, title, ImageUtils
                    .getShareIcon(getActivity(), "shareicon.png", R.raw.shareicon), null);
        }
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask does not get onPostExecute, so the result never touches views of a
        // destroyed fragment.
        if (pt != null) {
            pt.cancel(true);
        }
        if (webView != null) {
            // Loading a blank page stops whatever the web view is still rendering.
            webView.loadUrl("about:blank");
        }
        if (application != null) {
            application.setScan(false);
        }
        System.gc();
        super.onDestroy();
    }

    private void insertScanLog() {
        // The flag is consumed before writing, so one scanned visit logs once; the entry uses
        // title and time, which onPostExecute sets just before calling this.
        if (application.isScan()) {
            application.setScan(false);
            insertScanLog = new InsertScanLog(getActivity());
            insertScanLog.insertNews(StringUtils.SafeString(newsID), title, time);
            insertScanLog.close();
        }
    }
    class PageTask extends AsyncTask<Void, Integer, CompanyNewsInfo> {
        @Override
        protected CompanyNewsInfo doInBackground(Void... param) {
            // Runs off the UI thread; newsID was set before execute() and does not change
            // afterwards.
            return ZQFactory.Instance().CreateCompany().GetNewsInfo(newsID);
        }

        @Override
        protected void onPostExecute(CompanyNewsInfo result) {
            super.onPostExecute(result);
            // The dialog is closed first so it disappears on every outcome, including both early
            // returns.
            dialog.cancel();
            if (result == null) {
                Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
                application.setScan(false);
                return;
            }
            if (result.getInfo() == null || result.getRet().equals("-1")) {
                ZQDialogUtil.ShowDialogAndFinish(getActivity(),"抱歉，不存在该新闻资讯！");
                application.setScan(false);
                return;
            }
            CompanyNewsDetail data = result.getInfo();
            title = data.getTitle();
            time = data.getTime();
            System.out.println("资讯详情======" + data.getContent());
            webView.isZoomImg = true;
            // loadData takes percent-encoded content, so '%' must become "%25" before '#' becomes
            // "%23"; in the reverse order a '#' would end up as "%2523".
            webView.loadData(webView.replaceTag(data.getContent()).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
            // This local shadows the companyID field, so the menus are looked up by the article's
            // own firm id, not by the value from the arguments.
            String companyID = data.getFirmid();
            if (StringUtils.isNotEmpty(companyID)) {
                GetExistsMenus(companyID);
            }
            // Called after title and time are assigned, because the log entry reads them.
            insertScanLog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, false);
            dialog.show();

        }
    }
}
