/*
 * Receives push broadcasts carrying the app's notification action, logs their extras and hands
 * them to Notifier, but only when the sender key matches the client name in the stored push
 * configuration. An empty title is replaced by the app's label from the package manager. The
 * static application field is shared state that the boot service fills.
 */
package com.zq.android_framework.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zq.android_framework.config.MyApplication;
import com.zq.push.model.PushServiceInfo;
import com.zq.push.utils.ZQPushConfig;

public final class NotificationReceiver extends BroadcastReceiver {
	
	private static final String LOGTAG = "NotificationReceiver";
	/**
	 * Only broadcasts with exactly this action are processed; all others are ignored.
	 */
	public final static String NOTIFICATION_ACTION = "com.goodshantou.pushaction";
	
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOGTAG, "NotificationReceiver.onReceive()...");
        String action = intent.getAction();
        Log.d(LOGTAG, "action=" + action);
        if (NOTIFICATION_ACTION.equals(action)) {
            final String notificationId = intent.getStringExtra("NOTIFICATION_ID");
            final String notificationApiKey =intent.getStringExtra("NOTIFICATION_API_KEY");
            String notificationTitle =intent.getStringExtra("NOTIFICATION_TITLE");
            final String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
            final String notificationUri = intent.getStringExtra("NOTIFICATION_URI");
            Log.d(LOGTAG, "notificationId=" + notificationId);
            Log.d(LOGTAG, "notificationApiKey=" + notificationApiKey);
            Log.d(LOGTAG, "notificationTitle=" + notificationTitle);
            Log.d(LOGTAG, "notificationMessage=" + notificationMessage);
            Log.d(LOGTAG, "notificationUri=" + notificationUri);
            // Both null and "" count as missing, so a push without a title shows the app's label
            // instead.
            if (null==notificationTitle || notificationTitle.equals("")) {
            	notificationTitle = getApplicationName(context);
            }
    		
            PushServiceInfo pushServiceInfo = ZQPushConfig.getPushInfo(context);
            // Checked before the equals call below, which needs a non-null key and config; if
            // either is missing, the message is dropped.
            if (notificationApiKey == null || pushServiceInfo == null) {
                Log.d(LOGTAG, "notificationApiKey or push config missing");
                return;
            }
    		
    		// The key must equal the configured client name; a message for another client is only
    		// logged, never shown.
    		if (notificationApiKey.equals(pushServiceInfo.getClientName())) {
				final Notifier notifier = new Notifier(context);
				notifier.notify(notificationId, notificationApiKey, notificationTitle, notificationMessage, notificationUri);
			} else {
				Log.d(LOGTAG, "信息出错="+pushServiceInfo.getClientName());			
			}
		}
    }
    
    public static MyApplication application;
    
    public NotificationReceiver() {
        Log.d(LOGTAG, "NotificationReceiver.构造...");
    }
    
    
    /**
     * Looks up the ApplicationInfo for the given context's package and returns its label as a
     * String.
     */
    public String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
            try {
            	packageManager = context.getApplicationContext().getPackageManager();
        		applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            String applicationName =(String) packageManager.getApplicationLabel(applicationInfo);
            return applicationName;
    }
}
