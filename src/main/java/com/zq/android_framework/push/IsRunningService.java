/*
 * Handles a tap on a "new:" push notification, whose extras carry url, type, title and content. If
 * the app's task is running, type "51" opens the URL through the URL filter and any other type
 * reopens the push log list. Otherwise the main activity for the configured project is launched
 * with the push data in its extras. The service stops itself after each start.
 */
package com.zq.android_framework.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.utils.CommonUtil;
import com.zq.android_framework.utils.ZQUrlFilter;

/**
 * 点击推送通知后，根据应用是否在运行跳转到相应页面或启动应用
 *
 */
public class IsRunningService extends Service {
	
	private String PACKNAME;
	private Intent intent;
	private MyApplication application;
	private final String LOGTAG = "IsRunningService";
	/**
	 * Per-instance guard so the routing below runs at most once for this service instance;
	 * stopSelf ends the instance after every start.
	 */
	private boolean isStart = true;
	@Override
	public void onCreate() {
		
		Log.i(LOGTAG, "IsRunningService onCreate");
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onStart(Intent stardIntent, int startId) {
		super.onStart(intent, startId);
		if (isStart) {
			isStart = false;
			application=(MyApplication)getApplication();
			String url = stardIntent.getStringExtra("url");
			String type = stardIntent.getStringExtra("type");
			String title = stardIntent.getStringExtra("title");
			String content = stardIntent.getStringExtra("content");
			
			// 应用程序存在
			if (CommonUtil.getTaskRunning(IsRunningService.this)) {
				if (!TextUtils.isEmpty(type) && type.equals("51")) {
					try {
						Log.i(LOGTAG, "类型51直接跳转");
						if (!TextUtils.isEmpty(url)) {
							ZQConfig.isStartNewTask = true;
							// the screens the filter opens start from an activity: the app's top one
							ZQUrlFilter.urlToActivity(new UrlParams(application.getLastActivity(),url, true,true));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i(LOGTAG, "启动消息列表");
					// Closing both log screens first leaves a single fresh list on top.
					application.finishActivity(PushLogActivity.class);
					application.finishActivity(PushLogForTypeActivity.class);
					intent = new Intent(this,PushLogActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			} else {
				// 应用程序不存在，重新启动
				Log.i(LOGTAG, "启动应用");
				// Shantou builds get the ST main activity; every other project value gets the ET
				// one.
				intent = new Intent(this, ZQConfig.zqProjectEnum == ZQProjectEnum.Shantou ? STMainActivity.class : ETMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if(!TextUtils.isEmpty(type) && type.equals("51")){
					// Type 51 passes the URL as the "isFromAppoint" extra; other types pass only
					// the boolean "isFromPush" flag.
					intent.putExtra("isFromAppoint", url);
				}else{
					intent.putExtra("isFromPush", true);
				}
				startActivity(intent);
			}
		}

		stopSelf();
	}
}
