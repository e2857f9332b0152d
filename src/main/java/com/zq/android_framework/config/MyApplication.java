/*
 * Sets up the process at launch and then acts as a shared holder for the app's screens. onCreate
 * loads the project config (when one is found), starts MobileNetService, installs a crash handler
 * that logs and kills the process, and configures Universal Image Loader while storing the screen
 * size in ZQConfig. Screens register themselves through addActivity, and the finish and lookup
 * methods all work on that one activityStack, whose top is its last element. addReceiver watches
 * connectivity and shows or closes NetStateDialog through the same stack. The remaining fields are
 * plain mutable values that screens exchange through getters and setters.
 */
package com.zq.android_framework.config;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zq.android_framework.R;
import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.chat.socket.BackSocketService;
import com.zq.android_framework.model.Power;
import com.zq.android_framework.model.UserLoginResult;
import com.zq.android_framework.model.ZQProject;
import com.zq.android_framework.model.car.user.CarModel;
import com.zq.android_framework.model.car.user.CarModelResult;
import com.zq.android_framework.model.company.CompanyJumpInfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.CommonUtil;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.crash.CrashHandler;
import com.zq.common.crash.ICrashResult;
import com.zq.common.other.ZQMemory;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.service.MobileNetService;
import com.zq.controls.dialog.NetStateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class MyApplication extends Application {
	private final String TAG = MyApplication.class.getSimpleName();

	/**
	 * Tag for every activity-stack log line, kept apart from TAG so stack traffic can be filtered
	 * on its own.
	 */
	private String LOG_TAG = "MyActivityStack";

	/**
	 * Kept as a String with default "60"; this class only stores it and never parses it.
	 */
	private String outTime = "60";
	/**
	 * Null until the first addActivity call creates it. It holds at most one instance per exact
	 * class, because addActivity drops same-class entries before pushing.
	 */
	private Stack<Activity> activityStack;
	public boolean unread;
	public boolean unreadAgree;
	private boolean isScan = false;
	public String CompanyName;

	@Override
	public void onCreate() {
		super.onCreate();

		// When no project is found, ZQConfig.Init and MobileNetService are skipped, but the crash
		// handler and image loader below are still set up.
		ZQProject project = AppUtil.getZQProjectSDK(this.getApplicationContext());
		if (project != null) {
			ZQConfig.Init(project);
			MobileNetService.init(this, ZQConfig.VersionCode);//网络状况监听，接口反馈服务初始化
		} else {
			Log.i(TAG, "当前登录=null");
		}


		CrashHandler crashHandler = CrashHandler.getInstance();

		// On any crash report the info is logged and the process is killed, so no screen tries to
		// continue after an uncaught error.
		crashHandler.init(this, new ICrashResult() {
			@Override
			public void onCrashResult(String CrashInfo) {
				Log.e("bugbug", CrashInfo);
				AppUtil.Instance().ForceExit(getApplicationContext());// 强制杀进程
			}
		});

		initImageLoader(getApplicationContext());
	}

	public void initImageLoader(Context context) {

		// Placeholders are a white color while loading and notpic for an empty URI or a failure.
		// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, and IN_SAMPLE_INT decodes with
		// whole-number downsampling.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.white) // resource or drawable
				.showImageForEmptyUri(R.drawable.notpic) // resource or drawable
				.showImageOnFail(R.drawable.notpic) // resource or drawable
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 设为true时，表示将图片缓存到内存中（默认为false）。
				.cacheInMemory(true)
				// 设为true时，表示将图片缓存到本地中（默认为false）。
				.cacheOnDisk(true).build();

		// Index 0 is the width and index 1 the height, as the ZQConfig assignments below show.
		int[] scrrenRect = ScreenUtils.getScreenRect(context);
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// 内存缓存图片尺寸按屏幕尺寸缩小，可用内存较大时缩小得少一些
		float sampleSize = 2.0f;
		// A larger reported maximum allows bigger cached bitmaps. The divisor drops from 2 to 1.5
		// once ZQMemory reports more than 64.
		if (ZQMemory.getAppMaxMemory() > 64) {
			sampleSize = 1.5f;
		}
		// Two FIFO threads at reduced priority. The disk cache is unlimited and names files by
		// MD5, and the memory cache is weak with a 2 MB size and one size per URI. Worked example
		// for the decode cap on a 1080x1920 screen: sampleSize 2 gives 540x960, and 1.5 gives
		// 720x1280.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				//线程池内加载的数量，当加载单张图片时获取不到，需要先放入线程池在加载
				.threadPoolSize(2)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(new UnlimitedDiscCache(cacheDir))
				.memoryCache(new WeakMemoryCache())
				.memoryCacheExtraOptions((int) (scrrenRect[0] / (sampleSize * 1.0f)), (int) (scrrenRect[1] / (sampleSize * 1.0f)))
				.defaultDisplayImageOptions(defaultOptions)
				.memoryCacheSize(2 * 1024 * 1024)
				.build();


		// Published globally so other code can read screen metrics without a Context.
		ZQConfig.ScreenWidth = scrrenRect[0];
		ZQConfig.ScreenHeight = scrrenRect[1];
		ZQConfig.statusbarheight = CommonUtil.getStatusBarHeight(context);
		// ImageLoader is a singleton, so this must run before any display call that relies on the
		// config.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 获取堆栈
	 */
	public Stack<Activity> getStackActivityList() {
		// Returns the live stack itself, or null before any addActivity, so changes made by the
		// caller alter the tracked screens.
		return activityStack;

	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		//删除已存在的
		Stack<Activity> tmps = new Stack<Activity>();
		for (Activity tmp : activityStack) {
			if (activity.getClass().equals(tmp.getClass())) {
				tmps.add(tmp);
			}
		}
		activityStack.removeAll(tmps);

		Log.i(LOG_TAG, activity.getClass().getName()
				+ " -- add activity into stack");
		// The new activity becomes the top, the last element.
		activityStack.add(activity);

		// After the removal above this loop should log exactly one entry, the one just added.
		for (Activity tmp : activityStack) {
			if (activity.getClass().equals(tmp.getClass())) {
				Log.e(LOG_TAG, "activityStack " + activity.getClass().getName());
			}
		}
	}

	/**
	 * finish最上层的activity</br>执行完后将此activity移除stack
	 */
	public void finishActivity() {
		// Finishes the top activity through finishActivity(Activity), so it is also removed and
		// gets the RightOut transition.
		if (!activityStack.isEmpty()) {
			Activity activity = activityStack.lastElement();
			Log.i(LOG_TAG, activity.getClass().getName()
					+ " -- finish activity");

			finishActivity(activity);
		} else {
			Log.e(LOG_TAG, "activityStack Empty");
		}
	}

	/**
	 * 获取最顶端Activity
	 */
	public Activity getLastActivity() {

		// Returns null for an empty stack instead of letting lastElement throw.
		return !activityStack.isEmpty() ? activityStack.lastElement() : null;
	}

	/**
	 * finish指定Activity并将其移除stack
	 *
	 * @param activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// remove returns false when the activity was never tracked. It is finished below
			// either way.
			if (activityStack.remove(activity)) {
				Log.i(LOG_TAG, "finish activity by activity " + activity.getClass() + " success");
			} else {
				Log.i(LOG_TAG, "finish activity by activity " + activity.getClass() + " fail");
			}
			activity.finish();
			// Applies IntentUtil.RightOut to the activity right after finish.
			IntentUtil.RightOut(activity);

		}
	}

	/**
	 * Scans from the bottom and returns the first exact-class match. A subclass instance does not
	 * match cls.
	 */
	public Activity GetExistActivity(Class<?> cls) {
		if (activityStack != null && activityStack.size() != 0) {
			for (Activity ac : activityStack) {
				if (ac.getClass().equals(cls)) {
					return ac;

				}
			}

		}
		return null;
	}

	/**
	 * Checks only the top entry. It returns null when the top is of another class, even if cls is
	 * deeper in the stack.
	 */
	public Activity GetLastActivity(Class<?> cls) {
		Activity ac = null;
		if (activityStack != null && activityStack.size() != 0) {

			ac = activityStack.lastElement();
			if (ac.getClass().equals(cls)) {
				return ac;
			} else {
				ac = null;
			}
		}
		return ac;
	}

	/**
	 * finish指定Activity
	 *
	 * @param cls 指定Activity的字节码
	 */
	public void finishActivity(Class<?> cls) {
		if (activityStack != null && activityStack.size() > 0) {
			// finishActivity(ac) removes ac from the stack being iterated, so the loop must break
			// at once. Advancing the iterator afterwards would throw
			// ConcurrentModificationException. Only the bottom-most match is finished.
			for (Activity ac : activityStack) {
				if (ac.getClass().equals(cls)) {
					Log.i(LOG_TAG, "finish activity by class " + ac.getClass());
					finishActivity(ac);
					break;
				}
			}
		}
	}

	public String getOutTime() {
		return outTime;
	}

	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}


	/**
	 * finish所有Activity
	 */
	public void finishAllActivity() {
		// Walks by index and removes nothing until clear(), so the size stays fixed during the
		// loop. These finishes skip the RightOut transition.
		int size = activityStack.size();
		for (int i = 0; i < size; i++) {
			if (null != activityStack.get(i)) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();

		Log.i(LOG_TAG, "finish all activity");
	}

	/**
	 * finish除STMainActivity以外的Activity，并清空堆栈
	 */
	public void finishOtherActivity() {
		if (activityStack == null || activityStack.isEmpty()) {
			Log.i(LOG_TAG, "finish Other activity activityStack Empty");
			return;
		}

		// STMainActivity and ETMainActivity keep running. Since clear() below drops them too, they
		// are no longer tracked afterwards.
		for (Activity enumeration : activityStack) {
			if (enumeration.getClass().equals(STMainActivity.class) || enumeration.getClass().equals(ETMainActivity.class)) {
				continue;
			}
			Log.i(LOG_TAG, enumeration.getComponentName().toString());
			enumeration.finish();
		}


		activityStack.clear();
	}

	/**
	 * 结束整个应用程序
	 */
	public void AppExit() {
		// Any exception from finishAllActivity, for example with no stack yet, is swallowed, so
		// AppExit never throws.
		try {
			finishAllActivity();
			Log.i(LOG_TAG, "exit activity");
		} catch (Exception ignored) {
		}
	}

	/**
	 * 广播接收网络状态
	 */
	public void addReceiver() {
		// exitRegistered belongs to this receiver instance, so the "exitsuccess" filter is added
		// to it at most once.
		BroadcastReceiver mReceiver = new BroadcastReceiver() {
			private boolean exitRegistered = false;

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
					Log.d(TAG, "网络状态已经改变");
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info = connectivityManager.getActiveNetworkInfo();
					// With a usable network the dialog is closed, but only if NetStateDialog is
					// present in the activity stack.
					if (info != null && info.isAvailable()) {
						String name = info.getTypeName();
						Log.d(TAG, "当前网络名称：" + name);
						//当前存在网络，关闭网络弹框
						finishActivity(NetStateDialog.class);
					} else {
						Log.d(TAG, "没有可用网络");
						//判断当前App是否在最上层

						if (AppUtil.GetTopApp(getApplicationContext(), getApplicationContext().getPackageName())) {
							//当前App运行在最上层
							//注册广播 监听app彻底退出广播
							IntentFilter myIntentFilter = new IntentFilter();
							myIntentFilter.addAction("exitsuccess");

							//注册广播
							if (!exitRegistered) {
								// The same receiver is registered a second time with another
								// filter, so this onReceive also handles "exitsuccess".
								registerReceiver(this, myIntentFilter);
								exitRegistered = true;
							}

							Intent intent2 = new Intent(getApplicationContext(), NetStateDialog.class);
							// NEW_TASK is required because the Application context is not an
							// Activity.
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent2);
						}
					}
				}
				//接收app退出广播，结束所有Activity
				else if ("exitsuccess".equals(action)) {
					// An "exitsuccess" broadcast finishes every tracked activity.
					AppExit();
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Each call registers a new receiver, so calling addReceiver twice would handle every
		// connectivity change twice.
		registerReceiver(mReceiver, intentFilter);
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public boolean isUnreadAgree() {
		return unreadAgree;
	}

	public void setUnreadAgree(boolean unreadAgree) {
		this.unreadAgree = unreadAgree;
	}

	public boolean isScan() {
		return isScan;
	}

	public void setScan(boolean isScan) {
		this.isScan = isScan;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	/**
	 * Starts as an empty list, not null, so callers can add to it without a set call.
	 */
	private List<String> guideCompanyId = new ArrayList<String>();
	/**
	 * Defaults to true until a screen sets it.
	 */
	private boolean isFavorite = true;
	private int companyID;

	public List<String> getGuideCompanyId() {
		return guideCompanyId;
	}

	public void setGuideCompanyId(List<String> guideCompanyId) {
		this.guideCompanyId = guideCompanyId;
	}

	/**
	 * 当前功能是否是从收藏列表中选择的
	 */
	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public int getCompanyID() {
		return companyID;
	}

	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}

	private boolean turnOrder;//跳转自助订餐

	public boolean isTurnOrder() {
		return turnOrder;
	}

	public void setTurnOrder(boolean turnOrder) {
		this.turnOrder = turnOrder;
	}

	/**
	 * 当前正在登录的企业是否更换，跳转登陆，首页重新刷新功能
	 */
	private boolean isReload;

	public boolean isReload() {
		return isReload;
	}

	public void setReload(boolean isReload) {
		this.isReload = isReload;
	}


	/**
	 * 功能跳转
	 */
	private List<String> companyJumpIds;
	private List<CompanyJumpInfo> companyJumps;

	public List<String> getCompanyJumpIds() {
		return companyJumpIds;
	}

	public void setCompanyJumpIds(List<String> companyJumpIds) {
		this.companyJumpIds = companyJumpIds;
	}

	public List<CompanyJumpInfo> getCompanyJumps() {
		return companyJumps;
	}

	public void setCompanyJumps(List<CompanyJumpInfo> companyJumps) {
		this.companyJumps = companyJumps;
	}


	/**
	 * Default 60, stored as given by setVerifyCodeUseful.
	 */
	private int VerifyCodeUseful = 60;

	public int getVerifyCodeUseful() {
		return VerifyCodeUseful;
	}

	public void setVerifyCodeUseful(int verifyCodeUseful) {
		VerifyCodeUseful = verifyCodeUseful;
	}

	private String rootUrl;

	public String getRootUrl() {
		return rootUrl;
	}

	public void setRootUrl(String rootUrl) {
		this.rootUrl = rootUrl;
	}

	private boolean mustTurnUserCenter;

	public boolean isMustTurnUserCenter() {
		return mustTurnUserCenter;
	}

	public void setMustTurnUserCenter(boolean mustTurnUserCenter) {
		this.mustTurnUserCenter = mustTurnUserCenter;
	}


	private boolean turnIndexFragment;

	public boolean isTurnIndexFragment() {
		return turnIndexFragment;
	}

	public void setTurnIndexFragment(boolean turnIndexFragment) {
		this.turnIndexFragment = turnIndexFragment;
	}

	private BackSocketService service;

	public BackSocketService getService() {
		return service;
	}

	public void setService(BackSocketService service) {
		this.service = service;
	}

	private UserLoginResult userLoginResult;

	public UserLoginResult getUserLoginResult() {
		return userLoginResult;
	}

	public void setUserLoginResult(UserLoginResult userLoginResult) {
		this.userLoginResult = userLoginResult;
	}

	private List<Power> companyPower;

	public List<Power> getCompanyPower() {
		return companyPower;
	}

	public void setCompanyPower(List<Power> companyPower) {
		this.companyPower = companyPower;
	}

	/**
	 * Both flags start true and are public, so screens may also write them directly.
	 */
	public boolean isCollectShop = true;
	public boolean isCollectDraw = true;


	private String carConfigVersion;
	private CarModelResult carModelResult;
	private List<CarModel> selectModel;//已选的小类（颜色）

	public String getCarConfigVersion() {
		return carConfigVersion;
	}

	public void setCarConfigVersion(String carConfigVersion) {
		this.carConfigVersion = carConfigVersion;
	}

	public CarModelResult getCarModelResult() {
		return carModelResult;
	}

	public void setCarModelResult(CarModelResult carModelResult) {
		this.carModelResult = carModelResult;
	}

	public List<CarModel> getSelectModel() {
		return selectModel;
	}

	public void setSelectModel(List<CarModel> selectModel) {
		this.selectModel = selectModel;
	}

	/**
	 * Paired with sections: each letter in sections should map here to its index in the list being
	 * indexed.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private String[] sections;

	/**
	 * HashMap<String,int> 存放的是字母和对应索引值
	 */
	public HashMap<String, Integer> getAlphaIndexer() {
		return alphaIndexer;
	}

	/**
	 * HashMap<String,int> 存放的是字母和对应索引值
	 * @param alphaIndexer
	 */
	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	/**
	 * String[] 存放的是汉语拼音的首字母
	 */
	public String[] getSections() {
		return sections;
	}

	/**
	 * String[] 存放的是汉语拼音的首字母
	 * @param sections
	 */
	public void setSections(String[] sections) {
		this.sections = sections;
	}
}
