/*
 * Small platform helpers: whether other screens of the app are still open, judged from the
 * activity stack MyApplication keeps; checks for and launches of installed packages; downloads
 * handed to the system download manager; and the status bar height read from the framework's own
 * dimension.
 */
package com.zq.android_framework.utils;

import java.util.Stack;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.zq.android_framework.config.MyApplication;

/**
 * 通用工具：应用是否在运行、其它应用的检测与启动、下载、状态栏高度
 */
public class CommonUtil {

	/** 应用是否还有别的界面在运行（不算调用者自己） */
	public static boolean getTaskRunning(Context context) {
		// The check skips the caller, compared by identity, so context must be the activity itself
		// to be excluded. Screens that are already finishing do not count.
		Stack<Activity> stack = ((MyApplication) context.getApplicationContext()).getStackActivityList();
		if (stack == null) {
			return false;
		}
		for (Activity activity : stack) {
			if (activity != context && !activity.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/** 是否安装了该应用 */
	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		// Absence is reported by getApplicationInfo throwing NameNotFoundException, which becomes
		// false.
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 按包名启动已安装的应用 */
	public static void startAppByPackageName(Activity activity, String packageName) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		// This is null when the package is not installed or has no launcher activity, and then
		// nothing happens. NEW_TASK starts the app in its own task.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}

	/** 用系统下载管理下载文件到下载目录 */
	public static void download(Context context, String url) {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The file name is guessed from the URL; for example, ".../files/report.pdf" is saved as
		// report.pdf in the public Downloads folder. The notification stays after completion.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, null, null));
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}

	/** 状态栏高度（px） */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Looks up the framework's status_bar_height dimension and returns 0 when that id is not
		// found.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
