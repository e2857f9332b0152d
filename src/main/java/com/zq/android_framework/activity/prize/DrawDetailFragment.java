/*
 * Shows one lottery draw's details and lets the user join it, follow it or share it.
 * onActivityCreated calls InitControlsAndBind, which reads the draw ID from the arguments, binds
 * the views and starts NewTask. NewTask's result fills the title, dates, status, cover, prize
 * table and winner-list entries, and then starts IsFavTask to set the follow button. Clicks are
 * routed by view id: join runs IsWinnerTask and then opens CompanyRockActivity, and follow runs
 * SetFavoriteTask or asks for login first. Every task shares the one progress dialog and the user,
 * drawid and isFavorite fields.
 */
package com.zq.android_framework.activity.prize;

import android.R.integer;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.BaseCompanyFragment;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.CompanyDrawDetailInfo;
import com.zq.android_framework.model.company.FavResult;
import com.zq.android_framework.model.company.PrizeObj;
import com.zq.android_framework.model.company.WinnerObj;
import com.zq.android_framework.model.usercenter.AwardsInfo;
import com.zq.android_framework.model.usercenter.EventDetail;
import com.zq.android_framework.model.usercenter.EventDetailResult;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.FinalUtils;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.date.DateUtil;
import com.zq.common.dialog.CommonDialog;
import com.zq.common.dialog.DialogEntity;
import com.zq.common.dialog.ICommonDialogResultListener;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.NetImageView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.push.utils.EncodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖详情
 *
 */
public class DrawDetailFragment extends BaseCompanyFragment implements
        OnClickListener {
    private final String TAG = "DrawDetailActivity";
    TextView layout_tv_title;
    TextView tv_name;
    TextView tv_time;
    NetImageView img;
    TextView state, reason;
    Button layout_btn_exit,layout_btn_exit2;
    ImageButton layout_btn_back;
    ImageButton layout_btn_add;
    /**
     * Cover path taken from the loaded draw; the share action and the scan log both read it, so it
     * stays null until NewTask succeeds.
     */
    String drawImg;
    /**
     * One progress dialog shared by all the tasks; each task shows it in onPreExecute and, except
     * IsFavTask, cancels it in onPostExecute.
     */
    MyProgressDialog dialog;

    ScrollView layout_scrollview;
    LinearLayout layout_reason, layout_btn2;
    RelativeLayout namelist;

    Button layout_btn_collect;
    private TableLayout mTableLayout;
    CompanyDrawDetailInfo drawdetail;
    /**
     * One entry per prize level, rebuilt by initDatas and listed in the dialog that opens from the
     * winner-list row.
     */
    List<DialogEntity> dialogEntities = new ArrayList<DialogEntity>();
    /**
     * Holds "yes" or "no" after IsWinnerTask and is passed to CompanyRockActivity.
     */
    String isWinnerflag; // 是否中奖标志
    String pid; // 卡号ID

    MyApplication application;
    /**
     * MD5 hex of the client constant joined to the device ID, sent with each winner check.
     */
    String devToken;
    /**
     * Draw ID from the fragment arguments; the detail, follow, winner, share and scan-log calls
     * all key on it.
     */
    String drawid; // 抽奖ID
    String companyID;
    String companyName;
    LinearLayout layout_empty;
    /**
     * Logged-in user read from ConfigHelper; several click paths read it again because login can
     * change while the fragment is open.
     */
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is only inflated here; lookups wait until onActivityCreated because they go
        // through getView().
        return inflater.inflate(R.layout.company_event_detail, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the host activity exists, since InitControlsAndBind casts getActivity() to
        // CompanyActivity and looks up a view in the activity's own layout.
        InitControlsAndBind();

    }

    /**
     * 加载布局UI和参数
     */
    public void InitControlsAndBind() {
        ((CompanyActivity) getActivity()).SetBottomBar(0);

        // Arguments may be absent, and then companyID and drawid stay null; companyID is replaced
        // later by the loaded draw's firm ID.
        Bundle bundle = getArguments();
        if (bundle != null) {
            companyID = bundle.getString("STproductcompany2014");
            drawid = bundle.getString("stdrawidkey2014");
        }

        // 生成devToken
        TelephonyManager phoneMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // The device ID makes the token stable per handset, so the winner check can tell devices
        // apart even with user ID 0.
        devToken = EncodeUtils.EncodeMD5Hex(FinalUtils.CLIENT + phoneMgr.getDeviceId());

        application = (MyApplication) getActivity().getApplication();
        user = ConfigHelper.GetUserInfo(getActivity());

        layout_empty = (LinearLayout) getView().findViewById(R.id.layout_empty);
        layout_scrollview = (ScrollView) getView().findViewById(R.id.layout_scrollview);

        layout_btn_collect = (Button) getView().findViewById(R.id.layout_btn_collect);
        layout_reason = (LinearLayout) getView().findViewById(R.id.layout_reason);
        layout_btn2 = (LinearLayout) getView().findViewById(R.id.layout_btn2);

        layout_tv_title = ((TextView) getView().findViewById(R.id.layout_tv_title));

        tv_name = (TextView) getView().findViewById(R.id.tv_name);
        tv_time = (TextView) getView().findViewById(R.id.tv_time);
        state = (TextView) getView().findViewById(R.id.tv_state);
        reason = (TextView) getView().findViewById(R.id.reason);
        img = (NetImageView) getView().findViewById(R.id.layout_img);

        namelist = (RelativeLayout) getView().findViewById(R.id.namelist);
        layout_btn_exit = (Button) getView().findViewById(R.id.layout_btn_exit);
        layout_btn_exit2 = (Button) getView().findViewById(R.id.layout_btn_exit2);
        layout_btn_back = (ImageButton) getView().findViewById(R.id.layout_btn_back);
        layout_btn_add =  (ImageButton) getView().findViewById(R.id.layout_btn_add) ; 
        layout_btn_add.setImageResource(R.drawable.icon_share_android_40); 
        // Share stays hidden until NewTask finds the draw running or ended.
        layout_btn_add.setVisibility(View.INVISIBLE);
        
        // 提示框
        dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));

        // 事件绑定
        getView().findViewById(R.id.layout_btn_more).setOnClickListener(this); 
        namelist.setOnClickListener(this);
        layout_btn_collect.setOnClickListener(this);
        // This view belongs to the activity layout, not the fragment's, so it is looked up through
        // getActivity().
        getActivity().findViewById(R.id.layout_detail).setOnClickListener(this);
        layout_btn_exit.setOnClickListener(this);
        layout_btn_exit2.setOnClickListener(this);
        layout_btn_back.setOnClickListener(this);
        layout_btn_add.setOnClickListener(this);
        layout_tv_title.setText("抽奖详情");
        // Starts the detail load; everything below the title is filled only when this task
        // returns.
        new NewTask().execute();
    }

    /**
     * Builds the prize table with one header row and then one row per award, each three cells
     * wide: grade, count and name.
     */
    private void initable(List<AwardsInfo> list) {
        // A list of 4 awards gives 5 rows, with row 0 as the header; an empty list still gives the
        // header row.
        int row = Integer.valueOf(list.size()) + 1; // 行
        int colume = 3; // 列

        // Rows are added without clearing the table first, so each call appends to what is already
        // there.
        mTableLayout = (TableLayout) getView().findViewById(R.id.TableLayout01); // 建立引用，注意使用findViewById

        mTableLayout.setStretchAllColumns(true); // 设置列宽为平分整个表格宽度

        TableRow.LayoutParams talbeRowLayoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < row; i++) { // 循环行数，建立TableRow
            TableRow tableRow = new TableRow(getActivity()); // 实例化表格行
            tableRow.setLayoutParams(talbeRowLayoutParams);
            tableRow.setGravity(Gravity.CENTER);
            tableRow.setBackgroundColor(getResources().getColor(R.color.cor1));

            for (int j = 0; j < colume; j++) { // 循环列数，建立TableColumn
                String textValue;

                // Row 0 gets fixed column titles; the default branches cannot run because j only
                // goes from 0 to 2.
                if (i == 0) {

                    switch (j) {
                    case 0:
                        textValue = "奖项";
                        break;
                    case 1:
                        textValue = "数量";
                        break;
                    case 2:
                        textValue = "奖品";
                        break;
                    default:
                        textValue = "加载中...";
                        break;
                    }
                } else {
                    switch (j) {
                    case 0:
                        // Data rows start at i = 1, so award i - 1 fills row i.
                        textValue = list.get(i - 1).getGrade();
                        break;
                    case 1:
                        textValue = list.get(i - 1).getCount();
                        break;
                    case 2:
                        textValue = list.get(i - 1).getName();
                        break;
                    default:
                        textValue = "加载中...";
                        break;
                    }
                }

                // Row and column indexes go along so the cell can pick its colour and grid-line
                // margins.
                TextView tv = getTextView(textValue, i, j);
                tableRow.addView(tv);
            }

            mTableLayout.addView(tableRow);
        }

    }

    /**
     * 生成表格单元格
     */
    private TextView getTextView(String text, int firstRow, int firstCell) {

        TextView tv = new TextView(getActivity()); // 实例化列
        tv.setText(text); // 要显示的内容
        tv.setTextSize(16);// 设置字体大小
        tv.setPadding(16, 0, 16, 0); // 设置补白，四个方向的补白根据实际情况自己设定相同值
        // tv.setPadding(n,n,n,n):n的单位是像素
        tv.setGravity(Gravity.CENTER); // 表格中的内容设置居中

        // Splits the screen width, less 32 pixels, into three; a 1080 pixel wide screen gives
        // (1080 - 32) / 3 = 349 pixels per cell.
        tv.setWidth((ScreenUtils.getScreenRect(getActivity())[0] - 32) / 3);

        // Margins leave one-pixel gaps that show the row background as grid lines.
        tv.setLayoutParams(getContentLayoutParams(firstRow, firstCell));
        // 每一个TextView的参数
        if (firstRow == 0) {
            // Header text uses a theme colour and data text is black.
            tv.setTextColor(getResources().getColor(R.color.cor3));
        } else {
            tv.setTextColor(getResources().getColor(R.color.black));
        }
        // Even rows, the header included, are white and odd rows are light grey, so rows
        // alternate.
        if (firstRow % 2 == 0) { // 隔行显示

            tv.setBackgroundColor(getResources().getColor(R.color.white));

        } else {
            tv.setBackgroundColor(getResources().getColor(R.color.new_light_gray3));
        }

        return tv;
    }

    /**
     * Gives every cell a 1 pixel right and bottom margin, and adds a left margin only for column 0
     * and a top margin only for row 0, so lines between cells are drawn once and are never
     * doubled.
     */
    private TableRow.LayoutParams getContentLayoutParams(int firstRow, int firstCell) {

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Cell (0,0) gets margins 1,1,1,1, cell (0,2) gets 0,1,1,1 and cell (2,1) gets 0,0,1,1.
        layoutParams.setMargins(firstCell == 0 ? 1 : 0, firstRow == 0 ? 1 : 0, 1, 1); // 4个参数按顺序分别是左上右下

        return layoutParams;
    }

    private void DoBack() {
        // Leaves through the host activity's back handling instead of popping the fragment here.
        getActivity().onBackPressed();
    }
     
    @Override
    public void onClick(View v) {
        // Each clickable view is told apart by its id; the same listener serves fragment views and
        // the activity's layout_detail view.
        int id = v.getId();
        if (id == R.id.layout_btn_back) {
            DoBack();
        } else if (id == R.id.namelist) {
            // The dialog lists the prize levels gathered by initDatas; picking one opens that
            // level's winner list.
            CommonDialog dialog = new CommonDialog(getActivity(),R.style.psDialog, 4, 0);

            dialog.AddData(dialogEntities);

            dialog.SetDialogListener(new ICommonDialogResultListener() {

                @Override
                public void returnDialogResult(DialogEntity obj) {

                    UpdateCustomerView(obj);
                }
            });

            dialog.show();

        } else if (id == R.id.layout_btn_exit || id == R.id.layout_btn_exit2) {

            // User is read again because the login may have changed since the fragment opened.
            user = ConfigHelper.GetUserInfo(getActivity());
            if (user != null && StringUtils.isNotEmpty(user.getUserID()) && user.getUserType() != null) {

                // Company accounts may not join and get only a message; users and visitors with no
                // ID go on to the winner check.
                if (user.getUserType() == UserTypeEnum.Company) {
                    
                    Toast.ToastMessage(getActivity(), "您登陆的是商家账号，请使用用户账号登陆");
                } else {
                    new IsWinnerTask().execute();
                }
            } else {
                // With no usable login the check still runs, and IsWinnerTask sends user ID 0.
                new IsWinnerTask().execute();
            }
        } else if (id == R.id.layout_detail) {
            // Opens the draw's introduction web page; the 2 selects the page type passed to
            // IntentUtil.
            IntentUtil.ShowProductWebActivity(getActivity(), 2, drawid, "抽奖介绍");
        } else if (id == R.id.layout_btn_collect) {
            // 关注抽奖
            if (user == null || StringUtils.isEmpty(user.getUserID())) {
                // Anyone with no user ID is asked to log in before following, and no request is
                // sent.
                MyAlertDialog dialog1 = new MyAlertDialog(getActivity());
                dialog1.setCancelable(true);
                dialog1.setCanceledOnTouchOutside(true);
                dialog1.setMessage("请先登录");
                // The button set as positive is labelled "取消" and only closes the dialog; the one
                // set as negative, "确定", opens login.
                dialog1.setPositiveButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();

                    }
                });
                dialog1.setNegativeButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LoginWoShareActivity.class);
                        // The login result comes back in onActivityResult, which may follow the
                        // draw automatically.
                        startActivityForResult(intent, ZQConfig.ST_LOGIN_REQUEST_CODE);
                        dialog1.dismiss();

                    }
                });
                dialog1.show();
            } else {
                // Re-read so that a login made elsewhere since the fragment opened decides the
                // account type.
                user = ConfigHelper.GetUserInfo(getActivity());

                if (user != null && user.getUserType() != null) {

                    if (user.getUserType() == UserTypeEnum.Company) {
                        Toast.ToastMessage(getActivity(), "您登陆的是商家账号，请使用用户账号登陆");
                    } else {
                        // SetFavoriteTask follows or unfollows depending on the current isFavorite
                        // value.
                        new SetFavoriteTask().execute();
                    }
                }
            }

        } else if (id == R.id.layout_btn_add) {
            // drawImg is the cover path from NewTask, so sharing needs the detail to have loaded.
            Log.i(TAG, "分享图片地址 " + drawImg);  
            //地址里没有http://则加上RootUrl
            String shareImgUrl = drawImg;
            // Relative paths get the application's root URL put in front; full http or https URLs
            // are used as they are.
            if(!shareImgUrl.contains("http://") && !shareImgUrl.contains("https://"))
            {
                shareImgUrl = application.getRootUrl()+drawImg;
            } 
            // Shares a link to the draw's mobile page together with the title, a local copy of the
            // image found through the image loader's disk cache (with a bundled share icon as the
            // fallback resource), and the image URL.
            AppUtil.ShareSDK(getActivity(), ZQConfig.RootUrl + "m/LotteryDetail/" + drawid, "福利来袭！我参与了" + tv_name.getText().toString() + "的抽奖，奖品很吸引，快一起来抽奖吧！祝好运！",
                    ImageUtils.getLocalImagePath(getActivity(), shareImgUrl, 
                            ImageLoader.getInstance().getDiskCache().get(shareImgUrl).getPath(), 
                            application.getRootUrl(),"shareicon.png",R.raw.shareicon ),
                    shareImgUrl);
        }
    }
 

    /**
     * Moves the chosen prize level into WinnersNamesActivity: id, grade, prize name and count ride
     * in the entity's id, value, money and frequency fields, as set by initDatas.
     */
    public void UpdateCustomerView(DialogEntity data) {

        Intent intent = new Intent(getActivity(), WinnersNamesActivity.class);
        intent.putExtra("stdrawcompanykey2014", data.getId());
        intent.putExtra("stdrawslevelkey2014", data.getValue());
        intent.putExtra("stwinnerkey2014", data.getMoney());
        intent.putExtra("stcountkey2014", data.getFrequency());
        startActivity(intent);
    }

    // 界面绑定数据
    private void initDatas(List<AwardsInfo> list) {
        // Cleared first so that loading again does not duplicate the entries.
        dialogEntities.clear();

        DialogEntity et;
        for (AwardsInfo Detail : list) {
            et = new DialogEntity();
            et.setId(Detail.getId());
            et.setValue(Detail.getGrade());
            et.setMoney(Detail.getName());
            et.setFrequency(Detail.getCount());
            dialogEntities.add(et);
        }

    }

    /**
     * Holds the last loaded draw, replaced by result.getInfo() when the load succeeds.
     */
    private EventDetail data = new EventDetail();

    // 请求网络返回列表数据 抽奖
    class NewTask extends AsyncTask<Void, integer, EventDetailResult> {

        @Override
        protected EventDetailResult doInBackground(Void... arg0) {
            // Runs off the main thread and fetches the draw by drawid; a null result leads to the
            // empty view.
            return ZQFactory.Instance().CreateUser().GetActive(drawid);
        }

        @Override
        protected void onPostExecute(EventDetailResult result) {
            super.onPostExecute(result);
            // The progress dialog was shown in onPreExecute and is closed before any branch runs.
            dialog.cancel();

            // A null result or a return code of "-1" counts as failure; any other code is treated
            // as a loaded draw.
            if (result != null && !result.getRet().equals("-1")) {
                layout_scrollview.setVisibility(View.VISIBLE);
                // The follow state is checked only once the draw is known to exist.
                new IsFavTask().execute();
                data = result.getInfo();
                // The firm ID from the server replaces the argument value and is what the menus
                // and the join flow use.
                companyID = data.getFirmid();
                companyName = data.getCompanyname();
                tv_name.setText(data.getTitle());
                // A draw that starts and ends on the same date shows one date; otherwise it shows
                // a "from 至 to" range, including when the start date is null.
                if (data.getDatefrom() != null && data.getDatefrom().equals(data.getDateto())) {
                    tv_time.setText(data.getDatefrom());
                } else {
                    tv_time.setText(data.getDatefrom() + " 至 " + data.getDateto());
                }

                // A status that is not numeric makes parseInt throw; statuses other than 1 and 2
                // leave the layout's default visibility.
                int status = Integer.parseInt(data.getStatus());
                switch (status) {
                case 1:
                    state.setVisibility(View.GONE);
                    namelist.setVisibility(View.GONE);
                    // A positive difference between now and the start date marks the draw as not
                    // started: both join buttons are greyed out and made unclickable.
                    if (DateUtil.computeDateDifference(data.getDatenow(), data.getDatefrom()) > 0) {
                        state.setText("即将开始");
                        state.setVisibility(View.VISIBLE);
                        layout_btn_exit.setClickable(false);
                        layout_btn_exit.setBackgroundColor(getResources().getColor(R.color.gray_button));
                        layout_btn_exit2.setClickable(false);
                        layout_btn_exit2.setBackgroundColor(getResources().getColor(R.color.gray_button));
                    } else if (DateUtil.computeDateDifference(data.getDateto(), data.getDatenow()) <= 0) {
                        state.setText("");
                        layout_btn_add.setVisibility(View.VISIBLE);
                    } else {
                        // Any other date result counts as ended: the winner list and sharing
                        // appear and both join areas are hidden.
                        state.setText("已结束");
                        state.setVisibility(View.VISIBLE);
                        namelist.setVisibility(View.VISIBLE);

                        layout_btn_exit.setVisibility(View.GONE);
                        layout_btn2.setVisibility(View.GONE);
                        layout_btn_add.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // Status 2 means taken down; the reason is shown and join, the winner list and
                    // sharing are all hidden.
                    state.setText("已下架");
                    layout_reason.setVisibility(View.VISIBLE);
                    layout_btn_exit.setVisibility(View.GONE);
                    layout_btn2.setVisibility(View.GONE);

                    reason.setText("下架原因：" + data.getWhyout());
                    namelist.setVisibility(View.GONE);
                    layout_btn_add.setVisibility(View.GONE);
                    break;
                }
                // The raw cover path is kept for sharing and the scan log, while the image view
                // gets it through ZQParams.
                drawImg = data.getCover();
                img.setImageUrl(ZQParams.GetNormalImageParam(data.getCover()));
                final int spa = getResources().getDimensionPixelSize(R.dimen.spa3);
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                // The cover fills the screen width less spacing on both sides at a 2:1 ratio; a
                // 1080 pixel screen with 30 pixel spacing gives 1020 by 510.
                layoutParams.width = ZQConfig.ScreenWidth - spa * 2;
                layoutParams.height = layoutParams.width / 2;

                // The same award list feeds both the visible table and the winner-list dialog.
                initable(data.getAwards());
                initDatas(data.getAwards());

                // 菜单
                GetExistsMenus(companyID);

                // 插入抽奖扫描历史记录
                insertScanLog();

            } else {
                // A failed load shows the empty view in place of the detail.
                layout_empty.setVisibility(View.VISIBLE);
                layout_scrollview.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Registers this task with the dialog; the true flag here differs from the false the
            // other tasks pass.
            dialog.setBackClick(dialog, this, true);
            dialog.show();

        }
    }

    /**
     * 获取图片
     * 
     * @param imgid
     * @return
     */
    private Drawable getDrawableByUser(int imgid) {

        // Compound drawables show only with bounds set, so bounds are set to the drawable's
        // minimum size before it is returned.
        Resources res = getResources();
        Drawable img_off = res.getDrawable(imgid);
        // / 这一步必须要做,否则不会显示.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());

        return img_off;
    }

    // 是否已关注
    boolean isFavorite = false;

    // 检查是否已关注帐户
    class IsFavTask extends AsyncTask<Void, Integer, FavResult> {

        @Override
        protected FavResult doInBackground(Void... params) {
            // With no user object no request is made; a null result leaves the follow button as it
            // is.
            return user == null ? null : ZQFactory.Instance().CreateUser().IsFav(user.getUserID(), drawid, 1);
        }

        @Override
        protected void onPostExecute(FavResult result) { 
            // A missing result or focus flag leaves the button and isFavorite unchanged.
            if (result != null && result.getIsfocus() != null) {

                // "1" means followed and shows the blue star; any other value shows "关注" with the
                // grey star.
                if (result != null && result.getIsfocus().equals("1")) {
                    isFavorite = true;
                    layout_btn_collect.setText("已关注");
                    layout_btn_collect.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_star_blue), null, null);
                } else {
                    isFavorite = false;
                    layout_btn_collect.setText("关注");
                    layout_btn_collect.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_star_gray1), null, null);
                }
                super.onPostExecute(result);
            }
        }
    }

    // 关注或取消关注
    class SetFavoriteTask extends AsyncTask<Void, Integer, OperateResult> {
        String tooplip = "";

        @Override
        protected OperateResult doInBackground(Void... params) {
            // Same toggle call for follow and unfollow; the server decides which from the current
            // state, and this side mirrors it on success.
            return ZQFactory.Instance().CreateUser().SetFavorite(user.getUserID(), "3", drawid);
        }

        @Override
        protected void onPostExecute(OperateResult result) {
            super.onPostExecute(result);
            // Closes the dialog shown in onPreExecute before reporting the result.
            dialog.cancel();
            // tooplip was set in onPreExecute, so the failure toast says which action failed.
            if (result == null) {
                Toast.ToastMessage(getActivity(),tooplip + "失败");
            } else {
                // Only return code 0 flips the local state; 1 and other codes keep it. A code that
                // is not numeric makes parseInt throw.
                int value = Integer.parseInt(result.getRet());
                switch (value) {
                case 1:
                    break;
                case 0: {
                    // Flips isFavorite and swaps the button text and star, matching the request
                    // that was just sent.
                    if (isFavorite) {
                        isFavorite = false;
                        layout_btn_collect.setText("关注");
                        layout_btn_collect.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_star_gray1), null, null);
                        application.isCollectDraw = false;
                    } else {
                        isFavorite = true;
                        layout_btn_collect.setText("已关注");
                        layout_btn_collect.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_star_blue), null, null);
                        application.isCollectDraw = false;
                    }
                    break;
                }
                default:
                    break;
                }

                // The server's message is shown for every non-null result, whatever its code.
                Toast.ToastMessage(getActivity(),result.getMsg());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Read before the request, so the wording matches the action that is about to happen.
            tooplip = isFavorite ? "取消关注" : "关注";
            dialog.setMessage("正在" + tooplip + "...");
            dialog.setBackClick(dialog, this, false);
            dialog.show();

        }

    }

    // 检查是否中奖，然后打开摇奖页面
    class IsWinnerTask extends AsyncTask<PrizeObj, Integer, WinnerObj> {

        @Override
        protected WinnerObj doInBackground(PrizeObj... params) {
            // Reads the user again in the background; a logged-in user sends their parsed ID,
            // anyone else sends 0, and an empty drawid is sent as 0.
            user = ConfigHelper.GetUserInfo(getActivity());
            return user != null && StringUtils.isNotEmpty(user.getUserID()) 
                    ? ZQFactory.Instance().CreateCompanyEvent().IsWinner(devToken, 
                            StringUtils.isNotEmpty(user.getUserID())?Integer.parseInt(user.getUserID()):0, 
                            StringUtils.isNotEmpty(drawid)?Integer.parseInt(drawid):0) 
                    : ZQFactory.Instance().CreateCompanyEvent().IsWinner(devToken, 
                            0, 
                            StringUtils.isNotEmpty(drawid)?Integer.parseInt(drawid):0);
        }

        @Override
        protected void onPostExecute(WinnerObj result) {
            super.onPostExecute(result);
            dialog.cancel();
            if (result == null) {
                Toast.ToastMessage(getActivity(),getResources().getString(R.string.str_error));
            } else {
                // Counts as a win only when ret is "0", info is present and iswinner is "1"; then
                // the card number is kept in pid.
                if (result.getRet().equals("0") && result.getInfo() != null && result.getInfo().getIswinner().equals("1")) {
                    // 已中奖
                    pid = result.getInfo().getNumber(); // 卡号ID
                    isWinnerflag = "yes" ; 
                } else { 
                    // 未中奖
                    isWinnerflag = "no";
                }
                
                // Opens the draw screen whether or not the user has won, passing the flag, the
                // draw ID and the whole result.
                Intent intent = new Intent(getActivity(), CompanyRockActivity.class);
                intent.putExtra("isWinnerflag", isWinnerflag);
                intent.putExtra("stdrawcompanykey2014", drawid);
                intent.putExtra("WinnerObj", result);
                // The company name and ID are kept in the application object for the next screen;
                // a company ID that is not numeric is stored as 0.
                application.setCompanyName(companyName);
                application.setCompanyID(StringUtils.SafeInt(companyID, 0));
                startActivity(intent);
            }
        }

        @Override
        protected void onPreExecute() {
            // Shown before the background work starts, and closed in onPostExecute.
            dialog.setBackClick(dialog, this, false);
            dialog.show();
            super.onPreExecute();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts only on result code 100 with data, whatever the request code; after a user-type
        // login it checks the follow state and may follow at once.
        if (resultCode == 100 && data != null) {
            user = ConfigHelper.GetUserInfo(getActivity());
            int flag = data.getIntExtra("STloginflag2014", 0);
            System.out.println("登录回来的标志值=" + flag);
            if (user != null && user.getUserType() != null) {
                if (user.getUserType() == UserTypeEnum.Company) {
                    Toast.ToastMessage(getActivity(),"您登陆的是商家账号，请使用用户账号登陆");
                } else {
                    // Checking first keeps a login from unfollowing a draw the user already
                    // follows.
                    new IsFavTaskCallBack().execute();
                }
            }
        }
    }

    // 检查是否已关注帐户
    class IsFavTaskCallBack extends AsyncTask<Void, Integer, FavResult> {

        @Override
        protected FavResult doInBackground(Void... params) {
            // Same request as IsFavTask, using the user just read in onActivityResult.
            return user == null ? null : ZQFactory.Instance().CreateUser().IsFav(user.getUserID(), drawid, 1);
        }

        @Override
        protected void onPostExecute(FavResult result) { 
            if (result != null && result.getIsfocus() != null) {

                if (result != null && result.getIsfocus().equals("1")) { // 已关注
                    isFavorite = true;
                    layout_btn_collect.setText("已关注");
                    layout_btn_collect.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_star_blue), null, null);
                } else { // 未关注
                    // Not followed yet, so the follow the user asked for before logging in is sent
                    // now; with isFavorite false this follows and does not unfollow.
                    new SetFavoriteTask().execute();
                }
                super.onPostExecute(result);
            }
        }
    }

    /**
     * 添加抽奖扫描记录
     */
    private InsertScanLog insertScanLog;

    /**
     * Logs the draw once after a QR scan: the application's scan flag is cleared before writing,
     * so reloading does not log it again.
     */
    private void insertScanLog() {
        if (application.isScan()) {
            application.setScan(false);
            insertScanLog = new InsertScanLog(getActivity());
            // Title and cover come from the loaded draw, so this must run after tv_name and
            // drawImg are set in NewTask.
            insertScanLog.insertDraw(StringUtils.SafeString(drawid), tv_name.getText().toString(), drawImg);
            insertScanLog.close();
        }

    }

    @Override
    public void onDestroy() { 
        if (application != null) {
            // Clears the scan flag on exit so a later, unscanned visit is not logged; application
            // stays null if InitControlsAndBind never ran.
            application.setScan(false);
        }
        super.onDestroy();
    }
}
