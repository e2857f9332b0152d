/*
 * Static helpers shared by the app's screens: network and foreground checks, resource ids looked
 * up by name, sharing, logout, update prompts, the guide flag, and JSON configuration read from
 * assets through one generic Gson reader. The single shared instance exists for the two exit
 * methods, because ExitApp keeps the time of the last back press in exitTime between calls. Logout
 * data and the guide flag each live in their own SharedPreferences file. Both exit paths cast the
 * application context to MyApplication and call AppExit, so the app must run with that application
 * class.
 */
package com.zq.android_framework.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.model.CompanyManageMenu;
import com.zq.android_framework.model.UrlFilterInfo;
import com.zq.android_framework.model.ZQProject;
import com.zq.common.other.Toast;
import com.zq.common.update.UpdateManager;
import com.zq.common.update.VersionInfo;

/**
 * 应用工具类
 */
public class AppUtil {
	/** 项目配置、扫码跳转前缀和商户管理菜单，放在 assets 中 */
	public static final String PROJECT_ASSET = "zqproject.json";
	public static final String URL_FILTER_ASSET = "urlfilter.json";
	public static final String COMPANY_MENU_ASSET = "companymanagemenu.json";
	private static final String GUIDE_KEY = "firstguide";
	/**
	 * Created when the class loads; Instance always returns this same object, so every caller of
	 * ExitApp shares one exitTime.
	 */
	private static AppUtil appUtil = new AppUtil();
	/**
	 * Time in ms of the last back press that showed the hint; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;

	public static AppUtil Instance() {
		return appUtil;
	}

	/** 当前是否有可用网络 */
	public static boolean CheckNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service yields no network info, and the method then reports no
		// network instead of failing.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public static int getDrawbleByName(Context context, String name) {
		return getResByName(context, name, "drawable");
	}

	public static int getIdByName(Context context, String name) {
		return getResByName(context, name, "id");
	}

	public static int getLayoutByName(Context context, String name) {
		return getResByName(context, name, "layout");
	}

	private static int getResByName(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists in the app's
		// package, so callers must treat 0 as not found.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** 一键分享 */
	public static void ShareSDK(Activity activity, String url, String text, String imagePath, String imageUrl) {
		OnekeyShare share = new OnekeyShare();
		share.setTitle(ZQConfig.ShareContext(activity));
		share.setTitleUrl(url);
		share.setText(text + " " + url);
		share.setUrl(url);
		share.setImagePath(imagePath);
		share.setImageUrl(imageUrl);
		share.show(activity);
	}

	/** 退出登录：清除保存的用户，isTip 时提示 */
	public static void DoLogout(Activity activity, boolean isTip) {
		// Clears every key in the login preferences file, not only the user, and commit writes it
		// synchronously before the company flag is reset.
		activity.getSharedPreferences(ZQConfig.ST_LOGIN_KEY, Context.MODE_PRIVATE).edit().clear().commit();
		ZQConfig.isCompany = 0;
		if (isTip) {
			Toast.ToastMessage(activity, "已退出登录");
		}
	}

	/** 按列数和宽高比算出一项的高度 */
	public static int GetItemHeight(Context context, int padding, int columns, float width, float height) {
		// Splits the screen width minus padding into equal columns, then scales by height/width;
		// the float cast keeps the division exact. Example: a 1080 px screen, padding 40, 4
		// columns, width 3 and height 4 gives 1040/4 = 260, then 260*4/3 = 346.67, rounded to 347.
		return Math.round((GetScreenWidth(context) - padding) / (float) columns * height / width);
	}

	public static int GetScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 含有替换字符或控制字符的文字视为乱码 */
	public static boolean isMessyCode(String text) {
		// A null text throws; an empty one returns false. Any U+FFFD replacement character, or any
		// control character other than whitespace such as tab or newline, marks the text as
		// garbled.
		for (char c : text.toCharArray()) {
			if (c == '\uFFFD' || (Character.isISOControl(c) && !Character.isWhitespace(c))) {
				return true;
			}
		}
		return false;
	}

	public static int getPackageCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns 0 when the package info cannot be found.
			return 0;
		}
	}

	/** 强制结束应用 */
	public void ForceExit(Context context) {
		((MyApplication) context.getApplicationContext()).AppExit();
		// AppExit runs first so MyApplication can do its own exit work; killProcess then ends this
		// process outright.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** 两秒内再按一次返回键才退出 */
	public void ExitApp(Context context, String appName) {
		// Example: presses at 10000 ms and 11500 ms. The first is more than 2000 ms after exitTime
		// 0, so it shows the hint and stores 10000; the second comes 1500 ms later, so the app
		// exits. A press exactly 2000 ms later also exits.
		if (System.currentTimeMillis() - exitTime > 2000) {
			Toast.ToastMessage(context, "再按一次退出" + appName);
			exitTime = System.currentTimeMillis();
		} else {
			((MyApplication) context.getApplicationContext()).AppExit();
		}
	}

	/** 提示更新到新版本，稍后再说时回调 later */
	public static void ShowUpdateManagerDialog(Activity activity, VersionInfo version, UpdateManager.ILaterUpdate later) {
		UpdateManager manager = new UpdateManager(activity, later);
		manager.newVersionName = version.getVersionname();
		manager.downApkUrl = version.getUrl();
		// Only the string "1" makes the update mandatory; null or any other value leaves it
		// optional.
		manager.IsMustUpdate = "1".equals(version.getCompulsory());
		manager.versionExplain = version.getRemark();
		manager.showNoticeDialog();
	}

	/** 是否还没看过引导页 */
	public static boolean isFirstEnter(Context context) {
		// The flag defaults to true, so this reports a first visit until setFirstGuide stores
		// false. The file and the key use the same name.
		return context.getSharedPreferences(GUIDE_KEY, Context.MODE_PRIVATE).getBoolean(GUIDE_KEY, true);
	}

	public static void setFirstGuide(Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences(GUIDE_KEY, Context.MODE_PRIVATE).edit();
		edit.putBoolean(GUIDE_KEY, false);
		edit.commit();
	}

	public static ZQProject getZQProjectSDK(Context context) {
		return readAsset(context, PROJECT_ASSET, ZQProject.class);
	}

	public static List<UrlFilterInfo> getUrlFilter(Context context) {
		// The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
		// UrlFilterInfo objects instead of generic maps.
		return readAsset(context, URL_FILTER_ASSET, new TypeToken<List<UrlFilterInfo>>() {}.getType());
	}

	public static List<CompanyManageMenu> getCompanyManageMenu(Context context) {
		return readAsset(context, COMPANY_MENU_ASSET, new TypeToken<List<CompanyManageMenu>>() {}.getType());
	}

	/** assets 中的 JSON 文件，读不到时为 null */
	private static <T> T readAsset(Context context, String name, java.lang.reflect.Type type) {
		// Any failure (missing asset, bad encoding, malformed JSON) is caught and becomes null, so
		// callers must handle null. The finally block closes the stream even when parsing throws.
		try {
			InputStream in = context.getAssets().open(name);
			try {
				return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), type);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** 是否安装了该应用 */
	public static boolean checkAPP(Context context, String packageName) {
		return CommonUtil.checkApkExist(context, packageName);
	}

	/** 该应用是否在最上层运行 */
	@SuppressWarnings("deprecation")
	public static boolean GetTopApp(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// Only the top task is requested; the result is false when the list is empty, the top
		// activity is unknown, or it belongs to another package.
		return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& packageName.equals(tasks.get(0).topActivity.getPackageName());
	}

	/** 未登录时转到登录页 */
	public static void ConfirmLogin(Activity activity) {
		Toast.ToastMessage(activity, "请先登录");
		IntentUtil.ShowActivityForResult(activity, LoginWoShareActivity.class);
	}
}
