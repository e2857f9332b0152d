/*
 * Runs the app's main screen: a bottom bar whose tabs switch between a home fragment and a brand
 * fragment, or open a menu, a QR scanner or a login check. onCreate binds views, starts SDKs,
 * databases and server tasks, then shows the home tab. The version-check callbacks call
 * hidentWelcomeImg, which posts a Runnable on mHandler after three seconds. That Runnable acts on
 * launch extras and then sends message 1. The handler for message 1 hides the welcome button and
 * shows either the asset guide pages or the home fragment's dialog. Back presses walk the fragment
 * back stack before exiting.
 */
package com.zq.android_framework;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.zq.android_framework.activity.CustomViewPager;
import com.zq.android_framework.asynctask.DoUpdateTask;
import com.zq.android_framework.asynctask.GetScanRedirectConfig;
import com.zq.android_framework.asynctask.GetTimeTask;
import com.zq.android_framework.asynctask.IVersionUpdate;
import com.zq.android_framework.asynctask.ParamTask;
import com.zq.android_framework.asynctask.UserAgreeTask;
import com.zq.android_framework.chat.sqlite.DatabaseHelper;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.ZQFragmentEnum;
import com.zq.android_framework.fragment.BaseFragmentActivity;
import com.zq.android_framework.fragment.company.BrandFragment;
import com.zq.android_framework.fragment.etui.HomeFragment_ET;
import com.zq.android_framework.fragment.etui.MoreMenuActivity;
import com.zq.android_framework.guidepage.GuidePageAdapter;
import com.zq.android_framework.guidepage.GuidePageChangeListener;
import com.zq.android_framework.interfaces.IFragmentUpdate;
import com.zq.android_framework.interfaces.IGuideSelectResult;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.model.User;
import com.zq.android_framework.push.PushLogActivity;
import com.zq.android_framework.push.PushSqlite;
import com.zq.android_framework.qrcode.QRScanActivity;
import com.zq.android_framework.tplogin.TokenUtil;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.common.anim.AnimationDemo;
import com.zq.common.other.StringUtils;
import com.zq.common.update.UpdateManager;
import com.zq.common.update.VersionInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ETMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Fragment tags handed to InitFragment; static, so every instance shares the one list filled
     * by the static block.
     */
    private static List<String> tabFragments = new ArrayList<String>();//用于缓存需要打开的列表

    static {
        // Only the home tag is ever added, because the IsCacheIndexTabs branch is empty.
        tabFragments.add(HomeFragment_ET.class.getSimpleName());//只默认添加首页的缓存，其它默认都重新加载
        if (ZQConfig.IsCacheIndexTabs) {
        }
    }

    //局部字段
    private RadioButton TabBrand, TabHome, TabScancode, TabPerson, TabMoreMenu;
    private LinearLayout layout_viewgroup;
    private CustomViewPager layout_viewpager;
    private RelativeLayout layout_guide;

    private ImageButton ibtn_welcome;
    /**
     * Resource ids looked up by name at runtime and kept so onClick can match v.getId() against
     * them.
     */
    private int homeId, brandId, personId, scanId, menuId;

    //运行变量
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ETMainActivity", "onCreate");
        // The layout is found by resource name through AppUtil rather than by an R constant.
        setContentView(AppUtil.getLayoutByName(this, "main_layout"));

        //必须放在其它两个之前
        InitControlAndBind();

        // Starts the version check, the only path here that leads to hidentWelcomeImg. Its
        // callbacks touch ibtn_welcome, which is why the views must be bound first.
        initPushService();

        //启动首页fragment
        InitFragment(ZQFragmentEnum.IndexFragment, tabFragments, new IFragmentUpdate() {
            @Override
            public void onUpdateBar() {
                // Called back from InitFragment; puts every tab icon back to its unselected
                // drawable.
                SetRadioButtionDefault();//把所有图片置为默认
            }
        });

        //把首页高亮显示
        turnHomeFragment();
    }

    /**
     * 初始化 id 和 事件
     */
    private void InitControlAndBind() {
        homeId = AppUtil.getIdByName(this, "TabHome");
        TabHome = (RadioButton) findViewById(homeId);
        brandId = AppUtil.getIdByName(this, "TabBrand");
        TabBrand = (RadioButton) findViewById(brandId);
        menuId = AppUtil.getIdByName(this, "TabMoreMenu");
        TabMoreMenu = (RadioButton) findViewById(menuId);
        scanId = AppUtil.getIdByName(this, "TabScancode");
        TabScancode = (RadioButton) findViewById(scanId);
        personId = AppUtil.getIdByName(this, "TabPerson");
        TabPerson = (RadioButton) findViewById(personId);
        ibtn_welcome = (ImageButton) findViewById(AppUtil.getIdByName(this, "ibtn_welcome"));
        layout_viewgroup = (LinearLayout) findViewById(AppUtil.getIdByName(this, "layout_viewgroup"));
        layout_viewpager = (CustomViewPager) findViewById(AppUtil.getIdByName(this, "layout_viewpager"));
        layout_guide = (RelativeLayout) findViewById(AppUtil.getIdByName(this, "layout_guide"));
        // Only these five buttons get this activity as click listener, so onClick sees only their
        // ids.
        TabHome.setOnClickListener(this);
        TabBrand.setOnClickListener(this);
        TabMoreMenu.setOnClickListener(this);
        TabScancode.setOnClickListener(this);
        TabPerson.setOnClickListener(this);

    }

    /**
     * 初始化引导界面
     */
    private void startGuideView() {
        // Starts as an empty array so a failed list() still reaches the empty check and falls
        // through to enterFragment.
        String[] guides = new String[0];
        try {
            guides = this.getAssets().list("guide");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (guides == null || guides.length == 0) {
            Log.i("", "引导图为空");
            enterFragment();
            return;
        }
        layout_guide.setVisibility(View.VISIBLE);

        final List<View> guideViews = new ArrayList<View>();
        // Each file in the "guide" assets folder becomes one full-screen page. A file that fails
        // to open or decodes to null is skipped, so the page count can be lower than the file
        // count.
        for (int i = 0; i < guides.length; i++) {
            String file = guides[i];
            String path = String.format("guide/%s", file);
            Drawable da;
            InputStream is = null;
            try {
                is = getAssets().open(path);
                da = Drawable.createFromStream(is, null);
            } catch (IOException e) {
                continue;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (da == null) {
                continue;
            }
            ImageView img = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageDrawable(da);
            guideViews.add(img);
        }
        // Appends a blank trailing page; swiping onto it is what ends the guide. With 3 decoded
        // images the list holds 4 views, so onSelect(3) meets 3 >= 4 - 1. That stops paging, hides
        // the guide layout and calls enterFragment.
        guideViews.add(new ImageView(this));
        layout_viewpager.setAdapter(new GuidePageAdapter(guideViews));
        layout_viewpager.setOnPageChangeListener(new GuidePageChangeListener(new
                                                                                     IGuideSelectResult() {
                                                                                         @Override
                                                                                         public void onSelect(int position) {
                                                                                             if (position >= guideViews.size() - 1) {
                                                                                                 layout_viewpager.setPagingEnabled(false);
                                                                                                 layout_guide.setVisibility(View.GONE);
                                                                                                 enterFragment();
                                                                                             }
                                                                                         }
                                                                                     }));
        // Records the guide as seen as soon as it is built, before the user reaches the last page.
        AppUtil.setFirstGuide(this);
    }

    /**
     * Runs three seconds after hidentWelcomeImg posts it. It handles the launch extras in order
     * (QR deep link, push log, appoint URL) and then triggers the welcome-hiding message.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Set by QRCStartApp. A QRCStartApp instance still known to the application opens its
            // deep link, using this activity as the context.
            if (getIntent().getBooleanExtra("QRCStartApp", false)) {
                Activity activity = application.GetExistActivity(QRCStartApp.class);
                if (null != activity) {
                    ((QRCStartApp) activity).startPage(ETMainActivity.this);
                }
            }

            if(getIntent().getBooleanExtra("isFromPush", false)){
                IntentUtil.ShowActivity(ETMainActivity.this, PushLogActivity.class);
            }
            // A non-empty "isFromAppoint" string is treated as a URL and routed through
            // ZQUrlFilter.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("isFromAppoint"))) {
                ZQUrlFilter.urlToActivity(new UrlParams(ETMainActivity.this, getIntent().getStringExtra("isFromAppoint"), true, true));
            }

            // Message 1 is the only message handleMessage acts on.
            mHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Created without a Looper argument during construction, so it runs on the thread that builds
     * the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ibtn_welcome.setAnimation(AnimationDemo.hidentAlphaAnimation());
                ibtn_welcome.setVisibility(View.GONE);

                //启动引导图
                if (AppUtil.isFirstEnter(ETMainActivity.this)) {
                    startGuideView();
                } else {
                    enterFragment();
                }
            }
        }
    };

    /**
     * 隐藏欢迎图片
     */
    private void hidentWelcomeImg() {
        // The three-second delay is measured from whichever version callback fires. onDestroy
        // removes both this Runnable and message 1.
        mHandler.postDelayed(runnable, 3000);
    }

    /**
     * 通知首页显示对话框
     */
    private void enterFragment(){
        // Finds the home fragment by the same class-name tag used in turnHomeFragment. It does
        // nothing if that fragment has not been added.
        Fragment ff = fMgr.findFragmentByTag(HomeFragment_ET.class.getSimpleName());
        if (null != ff) {
            ((HomeFragment_ET) ff).SetDialog();
        }
    }

    private void initPushService() {
        ShareSDK.initSDK(this);
        TokenUtil.Init(this);
        NetWorkReceiver();

        PushSqlite.openDatabase(this);
        DatabaseHelper.init(this);//初始化数据库

        new GetTimeTask(this).execute();//获取服务器时间

        user = ConfigHelper.GetUserInfo(this);
        // The agreement task runs only when a stored user with a non-empty ID exists.
        if (user != null && StringUtils.isNotEmpty(user.getUserID())) {
            new UserAgreeTask(this).execute();//同意协议api
        }

        //运行版本更新
        new DoUpdateTask(this, new IVersionUpdate() {
            @Override
            public void onUpdateError() {
                // On an error or when already current, the welcome image is hidden without a
                // dialog. When an update exists, it is hidden only after the user postpones it in
                // setVersion's dialog.
                hidentWelcomeImg();
            }

            // A forced update uses the same dialog as an optional one, so hiding still depends on
            // onLaterUpdate.
            @Override
            public void onMustUpdate(VersionInfo version) {
                //强制更新
                setVersion(version);
            }

            @Override
            public void onLastVersion() {
                hidentWelcomeImg();
            }

            @Override
            public void onHasUpdate(VersionInfo version) {
                setVersion(version);
            }
        }).execute();


        new GetScanRedirectConfig(this).execute();
    }

    /**
     * 显示首页
     */
    public void turnHomeFragment() {
        // Resets all icons first so that only the home icon is highlighted. The tag is the class
        // simple name, which enterFragment and onBackPressed also look up.
        SetRadioButtionDefault();
        TabHome.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar_home2), null, null);
        TurnTabFragment(HomeFragment_ET.class.getSimpleName(), new HomeFragment_ET());//显示首页
    }

    /**
     * 显示品牌页
     */
    public void turnBrandFragment() {
        // Same reset-then-highlight pattern as turnHomeFragment, with the brand tag and icon.
        SetRadioButtionDefault();
        TabBrand.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar_brand2), null, null);
        TurnTabFragment(BrandFragment.class.getSimpleName(), new BrandFragment());//显示品牌页

    }

    /**
     * 检测登录
     */
    public void turnPersonFragment() {
        //检测是否登录
        ConfigHelper.LoginUser(this);
    }

    /**
     * 设置底部所有的radio control 为默认值
     */
    private void SetRadioButtionDefault() {
        // Only the home, brand and person icons are reset; the menu and scan buttons keep their
        // drawables.
        TabHome.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar_home), null, null);
        TabBrand.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar_brand), null, null);
        TabPerson.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar_personal), null, null);
    }

    /**
     * 弹出升级框
     *
     * @param version
     */
    private void setVersion(VersionInfo version) {
        // onLaterUpdate is the only route from this dialog to hiding the welcome image.
        AppUtil.ShowUpdateManagerDialog(this, version, new UpdateManager.ILaterUpdate() {
            @Override
            public void onLaterUpdate() {
                hidentWelcomeImg();
            }
        });
    }

    /**
     * 网络可用时获取参数
     */
    private void NetWorkReceiver() {
        // Checks connectivity once at startup. If it is offline then, ParamTask is not started and
        // nothing here retries it.
        if (AppUtil.CheckNetworkState(this)) {
            new ParamTask(this).execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending Runnable and message so neither runs against a destroyed activity's
        // views.
        mHandler.removeCallbacks(runnable);
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * 当底部控件被点击时
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == homeId) {
            turnHomeFragment();
        } else if (v.getId() == brandId) {
            turnBrandFragment();
        } else if (v.getId() == menuId) {
            // The menu is opened for a result, while the scanner is opened as a plain activity.
            IntentUtil.ShowActivityForResult(this, MoreMenuActivity.class);
        } else if (v.getId() == scanId) {
            IntentUtil.ShowActivity(this, QRScanActivity.class);
        } else if (v.getId() == personId) {
            turnPersonFragment();
        }
    }

    /**
     * 设置底部是否显示
     */
    public void SetBottomBar(int vlaue) {
        // vlaue is expected to be a View visibility constant such as VISIBLE or GONE, and
        // GetBottomStatus returns the same kind of value.
        findViewById(AppUtil.getIdByName(this, "bottomList")).setVisibility(vlaue);
    }

    /**
     * 获取底部的选择状态
     */
    public int GetBottomStatus() {
        return findViewById(AppUtil.getIdByName(this, "bottomList")).getVisibility();
    }

    //<editor-fold defaultstate="collapsed" desc="退出事件">

    /**
     * 退出事件
     */
    @Override
    public void onBackPressed() {
        // Checked in order: brand returns to home; otherwise walk the back stack; otherwise exit.
        // Brand is tested first, so it never reaches the back-stack branch.
        if (GetFragmentVisible(BrandFragment.class.getSimpleName())) {
            turnHomeFragment();
        } else if (!GetFragmentVisible(HomeFragment_ET.class.getSimpleName()) && fMgr.getBackStackEntryCount() - 2 >= 0) {
            fMgr.popBackStack();
            // popBackStack is asynchronous, so the count here is still the pre-pop count. With
            // entries [Home, Brand, X], the count is 3, index 1 names Brand, and Brand is the
            // fragment switched to.
            FragmentManager.BackStackEntry sh = fMgr.getBackStackEntryAt(fMgr.getBackStackEntryCount() - 2);
            String fname = sh.getName();
            Fragment ff = fMgr.findFragmentByTag(fname);
            SetFromFragment(null);
            SwitchFragment(ff);

            //显示相应的底部图标亮显
            if (fname.equals(HomeFragment_ET.class.getSimpleName())) {
                // Only the home and brand tags re-highlight an icon; any other tag leaves the bar
                // unchanged.
                TabHome.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar_home2), null, null);
            } else if (fname.equals(BrandFragment.class.getSimpleName())) {
                TabBrand.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar_brand2), null, null);
            }
        } else if (!layout_guide.isShown() && !ibtn_welcome.isShown()) {
            // Shows the normal exit flow when neither the guide nor the welcome image is on
            // screen.
            AppUtil.Instance().ExitApp(getApplicationContext(), "示例应用");
        } else {
            // During the welcome image or the guide, the app is force-exited instead.
            AppUtil.Instance().ForceExit(getApplicationContext());
        }
    }
    //</editor-fold>
}
