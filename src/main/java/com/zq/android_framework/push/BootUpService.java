/*
 * Runs at boot: it reads the stored push configuration and, when one exists, initialises the push
 * client with the notification icon and starts the push service. Without a configuration it only
 * logs.
 */
package com.zq.android_framework.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.push.model.PushServiceInfo;
import com.zq.push.service.ZQPush;
import com.zq.push.utils.ZQPushConfig;

public class BootUpService extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		PushServiceInfo pushServiceInfo = ZQPushConfig.getPushInfo(this);
		// ----------注册应用程序API 信息-----------
		if (pushServiceInfo != null) {
			System.out.println("开机启动时开启推送");
			// Fills the receiver's static application field before push is started.
			NotificationReceiver.application = (MyApplication) getApplication();
			// 初始化推送
			ZQPush.initZQPush(this, pushServiceInfo, R.drawable.st_icon);
			// 启动消息推送服务
			ZQPush.startPushService(this, true);
		}else{
			System.out.println("开机启动时找不到相关推送配置信息");
		}
	}

}
