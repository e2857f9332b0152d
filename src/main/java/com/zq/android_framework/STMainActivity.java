/*
 * Hosts the app's main screen: a top bar with a head image and search button, a five-tab bottom
 * bar, a fragment area managed by the base activity, and a welcome image that covers startup.
 * onCreate builds the fragment tag list, sets up the views, opens the home fragment and starts the
 * startup tasks. The version-check callbacks lead to hidentWelcomeImg, which after three seconds
 * handles the launch extras and then fades the welcome image out. selectIndex, set by
 * ChangeRadioButton, records the current tab so onBackPressed can restore it. AutoLogin runs
 * through myHandler and refreshes the stored user and head image, while the socket service is
 * bound into MyApplication and released in onDestroy.
 */
package com.zq.android_framework;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zq.android_framework.activity.usercenter.UserCenterActivity;
import com.zq.android_framework.asynctask.DoUpdateTask;
import com.zq.android_framework.asynctask.GetScanRedirectConfig;
import com.zq.android_framework.asynctask.GetTimeTask;
import com.zq.android_framework.asynctask.IVersionUpdate;
import com.zq.android_framework.asynctask.ParamTask;
import com.zq.android_framework.asynctask.UserAgreeTask;
import com.zq.android_framework.chat.socket.BackSocketService;
import com.zq.android_framework.chat.socket.SocketReceiver;
import com.zq.android_framework.chat.socket.SocketUtils;
import com.zq.android_framework.chat.sqlite.DatabaseHelper;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.enums.ZQFragmentEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.BaseFragmentActivity;
import com.zq.android_framework.fragment.CultureFragment;
import com.zq.android_framework.fragment.HomeFragment;
import com.zq.android_framework.fragment.NewsMainFragment;
import com.zq.android_framework.fragment.STGoodsFragment;
import com.zq.android_framework.fragment.SearchFragment;
import com.zq.android_framework.fragment.ServeFragment;
import com.zq.android_framework.fragment.TourFragment;
import com.zq.android_framework.fragment.company.BrandFragment;
import com.zq.android_framework.fragment.company.CompanyCenterIndexActivity;
import com.zq.android_framework.interfaces.IFragmentUpdate;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserLoginResult;
import com.zq.android_framework.push.PushLogActivity;
import com.zq.android_framework.push.PushServiceTask;
import com.zq.android_framework.push.PushSqlite;
import com.zq.android_framework.qrcode.QRScanActivity;
import com.zq.android_framework.tplogin.TokenUtil;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.common.anim.AnimationDemo;
import com.zq.common.other.StringUtils;
import com.zq.common.other.ZQMemory;
import com.zq.common.update.UpdateManager;
import com.zq.common.update.VersionInfo;
import com.zq.controls.CircleImageView;
import com.zq.controls.DownPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class STMainActivity extends BaseFragmentActivity
{
	MyApplication application;
	private CircleImageView img_head;
	/**
	 * Public and static so other classes can toggle the unread marker. It is assigned in initView,
	 * and onResume and AutoLogin show or hide it from the logged-in state and
	 * MyApplication.isUnreadAgree.
	 */
	public static ImageView main_dot;
	private ImageView my_btn_search;
	private ImageButton ibtn_welcome;
	RadioButton rbIndex, rbHot, rbChanel, rbFeatureSpot, rbSpecialty;
	TextView layout_tv_title;
	/**
	 * Static so the static setHidentTopAndBottom and setShowTopAndBottom can reach them. They stay
	 * null until initView runs, so those methods need an activity whose onCreate took the normal
	 * setup path.
	 */
	static LinearLayout bottomList;
	static RelativeLayout layout_top;

	private final String TAG = "MainActivity";
	User user;

	/**
	 * Last head image value read by setHeadImg, kept static for other classes. It can become empty
	 * or null when the stored user has no image.
	 */
	public static String userHeadImg = "nopic";

	boolean isExit = false;

	/**
	 * Fragment tags handed to InitFragment in onCreate and filled by LoadCacheFragments.
	 */
	private List<String> tabFragments = new ArrayList<String>();

    /**
     * Popup item labels. Their order fixes the positions checked in itemClickListener: position 0
     * opens the QR scanner, and any other position calls ConfigHelper.LoginUser.
     */
    private ArrayList<String> datas = new ArrayList<String>();

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            downPopupWindow.dismiss();
            if (position == 0)
            {
                IntentUtil.ShowActivity(STMainActivity.this, QRScanActivity.class);
            }
            else
            {
                ConfigHelper.LoginUser(STMainActivity.this);
            }
        }
    };
    private DownPopupWindow downPopupWindow;

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // One listener serves the head image, home, search and all five tab buttons. The tabs
            // map in order as rbIndex news 0, rbHot tour 1, rbChanel culture 2, rbFeatureSpot
            // serve 3 and rbSpecialty goods 4, matching the indexes ChangeRadioButton uses. Search
            // swaps in a fresh SearchFragment without touching selectIndex.
            int id = view.getId();
            if (id == R.id.img_head)
            {
                downPopupWindow.popupWindwShowing();
            }
            else if (id == R.id.my_btn_home)
            {
                TurnIndexFragment();
            }
            else if (id == R.id.my_btn_search)
            {
                SwitchFragment(new SearchFragment());
            }
            else if (id == R.id.rbIndex)
            {
                TurnNewsFragment();
            }
            else if (id == R.id.rbHot)
            {
                TurnTourFragment();
            }
            else if (id == R.id.rbChanel)
            {
                TurnCultureFragment();
            }
            else if (id == R.id.rbFeatureSpot)
            {
                TurnServeFragment();
            }
            else if (id == R.id.rbSpecialty)
            {
                TurnGoodFragment();
            }
        }
    };
	/**
	 * Current tab: -1 is home, and 0 to 4 are the bottom tabs in the order above. onBackPressed
	 * reads it to reopen the last tab after popping the back stack.
	 */
	int selectIndex = -1;

	/**
	 * Home's tag is always listed. The five tab tags are added only when ZQMemory reports more
	 * than 64 for max memory (logged with an M suffix), so on smaller heaps only Home is passed to
	 * InitFragment. The clear keeps repeated calls from duplicating tags.
	 */
	private void LoadCacheFragments()
	{
		tabFragments.clear();
		tabFragments.add(HomeFragment.class.getSimpleName());
		long maxMemory = ZQMemory.getAppMaxMemory();
		long totalMemory = ZQMemory.getAppTotalMemory();
		long freeMemory = ZQMemory.getAppFreeMemory();

		if (maxMemory > 64)
		{
			tabFragments.add(NewsMainFragment.class.getSimpleName());
			tabFragments.add(TourFragment.class.getSimpleName());
			tabFragments.add(CultureFragment.class.getSimpleName());
			tabFragments.add(ServeFragment.class.getSimpleName());
			tabFragments.add(STGoodsFragment.class.getSimpleName());
		}
		System.out.println("---> maxMemory=" + maxMemory + "M,totalMemory=" + totalMemory + "M,freeMemory=" + freeMemory + "M");
		System.out.println("--> memory-total=" + ZQMemory.getmem_TOLAL() + "G,unused=" + ZQMemory.getmem_UNUSED(getApplicationContext()) + "M");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LoadCacheFragments();
		application = (MyApplication) getApplication();
		application.addActivity(this);
		// When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity is handed to
		// MyApplication to finish and none of the setup below runs. Its views, popup and static
		// view fields are then left unassigned by this instance.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
		{
			System.out.println("MainActivity QRCSA FLAG_ACTIVITY_BROUGHT_TO_FRONT ---YES---");
			application.finishActivity(this);
		}
		else
		{
			System.out.println("MainActivity QRCSA FLAG_ACTIVITY_BROUGHT_TO_FRONT ---NO---");
			// Order matters here. The tag list must exist before InitFragment, the views must
			// exist before the listeners and the first fragment switch, and user (read in
			// initView) must be loaded before initPushService checks it. The onUpdateBar callback
			// resets every tab icon to its unselected style.
			setContentView(R.layout.activity_main);
			InitFragment(ZQFragmentEnum.IndexFragment, tabFragments, new IFragmentUpdate()
			{
				@Override
				public void onUpdateBar()
				{
					SetRadioButtonStyle();
				}
			});
			initView();
			dealBottomButtonsClickEvent();
			initFragment();
			initPushService();
			InitDownPopupWindow();
			application.addReceiver();
		}
	}

	private void initFragment()
	{
		// initView already chose tab 0, but this switch sets selectIndex to -1 and opens
		// HomeFragment. Startup therefore always lands on the home page with the home button
		// hidden.
		TurnIndexFragment();
	}

	private void initView()
	{
		user = ConfigHelper.GetUserInfo(this);
		img_head = (CircleImageView) findViewById(R.id.img_head);
		img_head.setBorderColor(getResources().getColor(R.color.transparent));
		img_head.setBorderWidth(getResources().getDimensionPixelSize(R.dimen.zero));
		my_btn_search = (ImageView) findViewById(R.id.my_btn_search);

		img_head.setOnClickListener(clickListener);
		my_btn_search.setOnClickListener(clickListener);

		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		rbIndex = (RadioButton) findViewById(R.id.rbIndex);
		rbHot = (RadioButton) findViewById(R.id.rbHot);
		rbChanel = (RadioButton) findViewById(R.id.rbChanel);
		rbFeatureSpot = (RadioButton) findViewById(R.id.rbFeatureSpot);
		rbSpecialty = (RadioButton) findViewById(R.id.rbSpecialty);
		ibtn_welcome = (ImageButton) findViewById(R.id.ibtn_welcome);
		main_dot = (ImageView) findViewById(R.id.main_dot);
		bottomList = (LinearLayout) findViewById(R.id.bottomList);
		layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		// The welcome image is looked up by resource name through AppUtil. It stays visible until
		// mHandler handles message 1 after hidentWelcomeImg.
		ibtn_welcome.setImageResource(AppUtil.getDrawbleByName(this, "welcome"));
		ChangeRadioButton(0);
	}

	private void initPushService()
	{
		// 调用分享SDK方法
		ShareSDK.initSDK(this);
		// 调用登录SDK方法
		TokenUtil.Init(this);
		// 注册网络监听服务
		NetWorkReceiver();
		// 初始化消息库
		PushSqlite.openDatabase(this);
		// The agreement task runs only for a stored user with a non-empty ID; launches without a
		// logged-in user skip it.
		if (user != null && StringUtils.isNotEmpty(user.getUserID()))
		{
			// 初始化协议时间
			new UserAgreeTask(this).execute();
		}
		// 执行版本更新
		DoUpdateTask updateTask = new DoUpdateTask(this, new IVersionUpdate()
		{
			@Override
			public void onUpdateError()
			{
				hidentWelcomeImg();
			}

			@Override
			public void onMustUpdate(VersionInfo version)
			{
				setVersion(version);
			}

			@Override
			public void onLastVersion()
			{
				hidentWelcomeImg();
			}

			@Override
			public void onHasUpdate(VersionInfo version)
			{
				setVersion(version);
			}
		});
		updateTask.execute();
		// 获取二维码大开命令配置
		new GetScanRedirectConfig(this).execute();
		// 获取时间
		new GetTimeTask(this).execute();
	}

	private void NetWorkReceiver()
	{
		// autoLogin is created regardless of connectivity so that myHandler message 1 has a task
		// to run. ParamTask starts only when AppUtil reports the network available. An AsyncTask
		// instance can execute only once, so each auto-login run needs a new AutoLogin from here.
		autoLogin = new AutoLogin();
		if (AppUtil.CheckNetworkState(this))
		{
			new ParamTask(STMainActivity.this).execute();
		}
	}

	public void TurnIndexFragment()
	{
		layout_tv_title.setText("精致汕头");
		// Passing -1 greys all tabs and hides the home button, since home is the page being shown.
		ChangeRadioButton(-1);
		TurnTabFragment(HomeFragment.class.getSimpleName(), new HomeFragment());
	}

	public void TurnNewsFragment()
	{
		layout_tv_title.setText("资讯");
		ChangeRadioButton(0);
		TurnTabFragment(NewsMainFragment.class.getSimpleName(), new NewsMainFragment());
	}

	/**
	 * 旅游
	 */
	public void TurnTourFragment()
	{
		layout_tv_title.setText("旅游");
		ChangeRadioButton(1);
		TurnTabFragment(TourFragment.class.getSimpleName(), new TourFragment());
	}

	/**
	 * 展示 文化频道
	 */
	public void TurnCultureFragment()
	{
		layout_tv_title.setText("文化");
		ChangeRadioButton(2);
		TurnTabFragment(CultureFragment.class.getSimpleName(), new CultureFragment());
	}

	public void TurnServeFragment()
	{
		layout_tv_title.setText("服务");
		ChangeRadioButton(3);
		TurnTabFragment(ServeFragment.class.getSimpleName(), new ServeFragment());
	}

	public void TurnGoodFragment()
	{
		layout_tv_title.setText("汕货");
		ChangeRadioButton(4);
		TurnTabFragment(STGoodsFragment.class.getSimpleName(), new STGoodsFragment());
	}

	/**
	 * 处理底部按钮事件
	 */
	private void dealBottomButtonsClickEvent()
	{
		rbIndex.setOnClickListener(clickListener);
		rbHot.setOnClickListener(clickListener);
		rbChanel.setOnClickListener(clickListener);
		rbFeatureSpot.setOnClickListener(clickListener);
		rbSpecialty.setOnClickListener(clickListener);
		findViewById(R.id.my_btn_home).setOnClickListener(clickListener);
	}

	/**
	 * Both visibility helpers act on the static views from the latest initView. ChangeRadioButton
	 * always calls setShowTopAndBottom, so any tab switch undoes a hide.
	 */
	public static void setHidentTopAndBottom()
	{
		bottomList.setVisibility(View.GONE);
		layout_top.setVisibility(View.GONE);
	}

	public static void setShowTopAndBottom()
	{
		bottomList.setVisibility(View.VISIBLE);
		layout_top.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed()
	{
		// There are three cases. If any of the five tab fragments is visible, back returns to
		// home. Otherwise, if home is not visible and the back stack has at least two entries, the
		// top entry is popped and the tab in selectIndex is shown again; for example, 3 entries
		// give 3 - 2 = 1 and pass, while 1 entry gives -1 and fails. Any other case exits the app.
		if (!GetFragmentVisible(NewsMainFragment.class.getSimpleName()) && !GetFragmentVisible(TourFragment.class.getSimpleName()) && !GetFragmentVisible(CultureFragment.class.getSimpleName()) && !GetFragmentVisible(ServeFragment.class.getSimpleName()) && !GetFragmentVisible(STGoodsFragment.class.getSimpleName()))
		{
			if (!GetFragmentVisible(HomeFragment.class.getSimpleName()) && (fMgr.getBackStackEntryCount() - 2) >= 0)
			{
				fMgr.popBackStack();
				SetFromFragment(null);
				if (selectIndex == -1)
				{
					SwitchFragment(HomeFragment.class.getSimpleName());
					ChangeRadioButton(-1);
				}
				else if (selectIndex == 0)
				{
					SwitchFragment(NewsMainFragment.class.getSimpleName());
					ChangeRadioButton(0);
				}
				else if (selectIndex == 1)
				{
					SwitchFragment(TourFragment.class.getSimpleName());
					ChangeRadioButton(1);
				}
				else if (selectIndex == 2)
				{
					SwitchFragment(CultureFragment.class.getSimpleName());
					ChangeRadioButton(2);
				}
				else if (selectIndex == 3)
				{
					SwitchFragment(ServeFragment.class.getSimpleName());
					ChangeRadioButton(3);
				}
				else if (selectIndex == 4)
				{
					SwitchFragment(STGoodsFragment.class.getSimpleName());
					ChangeRadioButton(4);
				}
			}
			else
			{
				// While the welcome image still shows, back exits at once through ForceExit; after
				// it is gone, ExitApp is called with the app title.
				if (ibtn_welcome.isShown())
				{
					AppUtil.Instance().ForceExit(getApplicationContext());
				}
				else
				{
					AppUtil.Instance().ExitApp(getApplicationContext(), "精致汕头");
				}
			}
		}
		else
		{
			TurnIndexFragment();
		}
	}

	/*
	 * 初始化弹出下拉窗
	 */
	private void InitDownPopupWindow()
	{
		// Cleared first so a repeat call does not add the two items twice.
		datas.clear();
		datas.add("扫一扫");
		datas.add("用户中心");
		downPopupWindow = new DownPopupWindow(STMainActivity.this, datas, 3, img_head, itemClickListener, "indexLogin");
	}

	@Override
	protected void onResume()
	{
		// The head image and unread dot are refreshed on every resume, so a login or logout made
		// in another activity shows up here. The dot is visible only for a user with a non-empty
		// ID while MyApplication reports unread agreement state.
		setHeadImg();
		if (user != null && StringUtils.isNotEmpty(user.getUserID()))
		{
			MyApplication dc = (MyApplication) getApplication();

			if (dc.isUnreadAgree())
			{
				main_dot.setVisibility(View.VISIBLE);
			}
			else
			{
				main_dot.setVisibility(View.GONE);
			}
		}
		else
		{
			main_dot.setVisibility(View.GONE);
		}
		super.onResume();
	}

	/**
	 * Static so the static myHandler can run it. It is assigned in NetWorkReceiver and is null
	 * before that.
	 */
	private static AutoLogin autoLogin;

	private class AutoLogin extends AsyncTask<String, Integer, UserLoginResult>
	{

		@Override
		protected UserLoginResult doInBackground(String... params)
		{
			// Returns null without calling the server when no user is stored or the token is
			// empty. A null result skips every step in onPostExecute after the push polling and
			// socket setup.
			UserLoginResult userLoginResult = null;
			User user = ConfigHelper.GetUserInfo(STMainActivity.this);
			if (user != null && !StringUtils.isEmpty(user.getToken()))
			{
				userLoginResult = ZQFactory.Instance().CreateUser().GSLogin(user.getToken());
			}
			return userLoginResult;
		}

		@Override
		protected void onPostExecute(UserLoginResult gsLoginResult)
		{
			// 开启轮询消息
			new PushServiceTask(STMainActivity.this).execute();

			// Push polling and the socket receiver and service start after every auto-login
			// attempt, whatever the outcome.
			SocketUtils.initReceiverAndService(STMainActivity.this);

			if (gsLoginResult == null)
			{
				isFirstSet = false;
			}
			else
			{
				// A ret of "-1" logs out here. Because it is neither 0 nor -2, it also reaches the
				// switch default and logs out again.
				if (gsLoginResult.getRet().equals("-1"))
				{

					Log.i(TAG, "自动登录失败 " + gsLoginResult.getMsg());

					AppUtil.DoLogout(STMainActivity.this, false);
				}
				int result = StringUtils.SafeInt(gsLoginResult.getRet(), -1);
				switch (result)
				{

				// Codes 0 and -2 count as success. The server's head image is copied onto the
				// activity's user field, loaded earlier by initView or setHeadImg rather than the
				// local user in doInBackground, and that user is saved back under the preferences
				// key. Any other code logs the user out.
				case 0:
				case -2:
					Log.i(TAG, "自动登录成功 " + user.getUserName());
					// 更新头像
					user.setHeadimg(gsLoginResult.getHeadimg());
					String key = "JSlogin2014";
					ConfigHelper.SetSharePReferencesValue(key, ConfigHelper.SetUserInfo(user), 0, STMainActivity.this);
					break;

				default:
					Log.i(TAG, "自动登录失败" + gsLoginResult.getMsg());

					AppUtil.DoLogout(STMainActivity.this, false);

				}
				// After success or logout, the head image, user field and unread dot are rebuilt
				// from the stored user, and the result is then kept in MyApplication.
				setHeadImg();
				user = ConfigHelper.GetUserInfo(STMainActivity.this);
				if (user != null && StringUtils.isNotEmpty(user.getUserID()))
				{
					MyApplication dc = (MyApplication) getApplication();

					if (dc.isUnreadAgree())
					{
						main_dot.setVisibility(View.VISIBLE);
					}
					else
					{
						main_dot.setVisibility(View.GONE);
					}
				}
				else
				{
					main_dot.setVisibility(View.GONE);
				}

				application.setUserLoginResult(gsLoginResult);
				super.onPostExecute(gsLoginResult);
			}
		}
	}

	/**
	 * Static handler through which other code triggers auto-login. Message 1 runs the static
	 * autoLogin, so NetWorkReceiver must have run first; other message codes are ignored.
	 */
	public static Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case 1:
				autoLogin.execute();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/*
	 * 设置底部状态 buttonIndex=null -1 - 0 资讯 1 旅游 2 文化 3服务 4 汕货
	 */
	public void SetRadioButtonStyle()
	{
		rbIndex.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_tab_zixun_929292_3x), null, null);
		rbHot.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_tab_lvyou_929292_3x), null, null);
		rbChanel.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_tab_wenhua_929292_3x), null, null);
		rbFeatureSpot.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_tab_fuwu_929292_3x), null, null);
		rbSpecialty.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_tab_shanhuo_929292_3x), null, null);
	}

	public void ChangeRadioButton(int buttonIndex)
	{
		// Resets all icons, records selectIndex for onBackPressed and re-shows the bars, then
		// gives the chosen tab its _00baff_ icon. Index -1, or any value outside 0 to 4, leaves
		// every tab unselected and hides the home button; TurnIndexFragment passes -1, for
		// example.
		SetRadioButtonStyle();
		selectIndex = buttonIndex;
		findViewById(R.id.my_btn_home).setVisibility(View.VISIBLE);
		setShowTopAndBottom();
		switch (buttonIndex)
		{
		case 0:
			rbIndex.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_tab_zixun_00baff_3x), null, null);
			break;
		case 1:
			rbHot.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_tab_lvyou_00baff_3x), null, null);
			break;
		case 2:
			rbChanel.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_tab_wenhua_00baff_3x), null, null);
			break;
		case 3:
			rbFeatureSpot.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_tab_fuwu_00baff_3x), null, null);
			break;
		case 4:
			rbSpecialty.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_tab_shanhuo_00baff_3x), null, null);
			break;
		default:
			findViewById(R.id.my_btn_home).setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Shows the update dialog for both optional and mandatory updates. Only the dialog's
	 * later-update choice continues to hidentWelcomeImg.
	 */
	public void setVersion(VersionInfo version)
	{
		AppUtil.ShowUpdateManagerDialog(STMainActivity.this, version, new UpdateManager.ILaterUpdate()
		{
			@Override
			public void onLaterUpdate()
			{
				hidentWelcomeImg();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// login stays 0 unless the result intent carries JSloginsuccess2014.
		int login = 0;
		if (data != null)
		{
			Log.i("", "resultCode=data is not null");
			login = data.getIntExtra("JSloginsuccess2014", 0);
		}

		Log.i(getClass().getSimpleName(), "resultCode=" + resultCode + ";requestCode=" + requestCode + ";login=" + login);

		// resultCode 100, a login flag of 1 or MyApplication's pending user-center flag each open
		// the user center, and the flag is cleared first so it fires only once. The stored user's
		// type picks UserCenterActivity or CompanyCenterIndexActivity, so a stored user is
		// expected at this point. Otherwise resultCode, not requestCode, selects the brand
		// fragment or the goods tab.
		if (resultCode == 100 || login == 1 || application.isMustTurnUserCenter())
		{
			application.setMustTurnUserCenter(false);
			// 更新未读消息状态
			new UserAgreeTask(this).execute();
			// 打开用户中心
			user = ConfigHelper.GetUserInfo(this);
			if (user.getUserType().equals(UserTypeEnum.User))
			{
				IntentUtil.ShowActivityForResult(this, UserCenterActivity.class);
			}
			else if (user.getUserType().equals(UserTypeEnum.Company))
			{
				IntentUtil.ShowActivityForResult(this, CompanyCenterIndexActivity.class);

			}

		}
		else
		{
			if (resultCode == ZQConfig.REQUEST_SEARCH_COMPANY_LIST)
			{
				SwitchFragment(new BrandFragment());
			}
			else if (resultCode == ZQConfig.REQUEST_SEARCH_SHOP_LIST || resultCode == ZQConfig.ST_GO_SHOP)
			{
				TurnGoodFragment();
			}
		}
	}

	/**
	 * Set to false by setHeadImg and by a null auto-login result.
	 */
	boolean isFirstSet = true;

	private void setHeadImg()
	{
		isFirstSet = false;
		user = ConfigHelper.GetUserInfo(this);
		// With no stored user, the head shows the generic user icon. A user without an image gets
		// default_head_img; otherwise the image URL is built by ZQParams.GetHeadImageParam.
		if (user == null)
		{
			System.out.println("MainActivity设置头像 没头像");
			img_head.setImageResource(R.drawable.icon_yonghu_ffffff_2x);
		}
		else
		{
			userHeadImg = user.getHeadimg();
			if(StringUtils.isNotEmpty(user.getHeadimg()))
			{
				System.out.println("MainActivity设置头像 有头像");
				img_head.setImageUrl(ZQParams.GetHeadImageParam(user.getHeadimg()));
				System.out.println("MainActivity设置头像 有头像==" + user.getHeadimg());
			}
			else
			{
				System.out.println("MainActivity设置头像 没头像");
				img_head.setImageResource(R.drawable.default_head_img);
			}
		}

	}

	public void hidentWelcomeImg()
	{
		// Keeps the welcome image up for 3000 ms. runnable then handles the launch extras, and
		// mHandler fades the image.
		mHandler.postDelayed(runnable, 3000);
	}

	private Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			// 处理扫码启动app
			if (getIntent().getBooleanExtra("QRCStartApp", false))
			{
				startToView();
			}
			if(getIntent().getBooleanExtra("isFromPush", false))
			{
				Intent intent = new Intent(STMainActivity.this, PushLogActivity.class);
				startActivity(intent);
			}
			if (!TextUtils.isEmpty(getIntent().getStringExtra("isFromAppoint")))
			{
				ZQUrlFilter.urlToActivity(new UrlParams(STMainActivity.this, getIntent().getStringExtra("isFromAppoint"), true,true));
			}
			// Message 1 goes to mHandler, not myHandler, so it hides the welcome image rather than
			// starting auto-login.
			mHandler.sendEmptyMessage(1);
		}
	};

	/**
	 * 启动二维码指定页面
	 */
	private void startToView()
	{
		// Acts only when MyApplication still holds a QRCStartApp instance; otherwise nothing
		// opens.
		Activity activity = application.GetExistActivity(QRCStartApp.class);
		if (activity != null)
		{
			((QRCStartApp) activity).startPage(this);
		}
	}

	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
			case 1:
                // Fades and hides the welcome image, then lets the home fragment, found by its
                // class-name tag, show its dialog. If home was never added, the lookup returns
                // null and that step is skipped.
                ibtn_welcome.setAnimation(AnimationDemo.hidentAlphaAnimation());
                ibtn_welcome.setVisibility(View.GONE);

                Fragment ff = fMgr.findFragmentByTag(HomeFragment.class.getSimpleName());
                if (ff != null)
                {
                    HomeFragment hf = (HomeFragment) ff;
                    hf.SetDialog();
                }
				break;
			}
		}

	};

	private SocketReceiver receiver;

	/**
	 * The null check means the receiver is created and registered for com.socket.receive.jzst only
	 * once per activity, and onDestroy unregisters it. The service bind is attempted on every
	 * call.
	 */
	public void initReceiverAndService()
	{
		DatabaseHelper.init(getApplicationContext());

		if (receiver == null)
		{
			receiver = new SocketReceiver(application);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.socket.receive.jzst");
			registerReceiver(receiver, filter);
		}
		startMsgService();
	}

	/**
	 * True only after bindService reported success; onDestroy unbinds just in that case.
	 */
	private boolean isServiceBound = false;

	private ServiceConnection mServiceConn = new ServiceConnection()
	{

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder)
		{
			// The binder is cast to BackSocketService.ServiceBinder and the service is stored in
			// MyApplication. startMsgService and stopMsgService check that stored service to avoid
			// binding twice.
			application.setService(((BackSocketService.ServiceBinder) iBinder).getService());
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName)
		{
			application.setService(null);
		}

	};

	public void startMsgService()
	{
		// Binds through the application context only when a user is stored and MyApplication has
		// no service yet. BIND_AUTO_CREATE creates the service if it is not running.
		user = ConfigHelper.GetUserInfo(this);
		if (user != null && application.getService() == null)
		{
			Log.i("MainActivity", "启动socket");
			Intent intent = new Intent(this, BackSocketService.class);
			isServiceBound = getApplicationContext().bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
		}
	}

	public void stopMsgService()
	{
		// Unbinding is guarded by MyApplication's service rather than isServiceBound. Any
		// exception, such as the one raised when unbinding a connection that is not registered, is
		// printed and swallowed.
		try
		{
			if (application.getService() != null)
			{
				getApplicationContext().unbindService(mServiceConn);
				isServiceBound = false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the bind and the receiver this activity registered. It also clears the service
		// reference in MyApplication so a later startMsgService can bind again.
		if (isServiceBound)
		{
			getApplicationContext().unbindService(mServiceConn);
			isServiceBound = false;
			application.setService(null);
		}
		if (receiver != null)
		{
			unregisterReceiver(receiver);
		}
	}
}
