/*
 * Turns one push message into a status-bar notification. The URI prefix picks the path: "chat:"
 * messages are decoded and open the push log list, while "new:" messages are parsed into a map.
 * For "new:", type 51 keeps its url and text for IsRunningService, and other types are stored in
 * PushSqlite and summarised as an unread count. Sound, vibration and toast follow the ZQPush
 * switches. Each kind is posted under a fixed tag with id 0, so a newer message replaces the
 * previous one of that kind, and canle removes both.
 */
package com.zq.android_framework.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zq.android_framework.R;
import com.zq.push.service.ZQPush;

import java.util.Map;
import java.util.Random;

public class Notifier {

	private static final String LOGTAG = "Notifier";

	private static final Random random = new Random(System.currentTimeMillis());

	/**
	 * Static so canle can reach it without an instance; each constructor call sets it, so canle
	 * does nothing until a Notifier has been built.
	 */
	private static NotificationManager notificationManager;

	private Context context;
	
	private String jsonString;
	
	/** 跳转链接 */
	private String url;
	
	/**
	 * Filled only for type 51 messages; the "new:" branch then copies these fields into the
	 * service intent extras.
	 */
	private String type;

	private String headline;
	
	private String content;
	
	/**
	 * 使用构造函数初始化通知管理
	 * 
	 * @param context
	 */
	public Notifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 通知（通过通知管理显示出来）
	 * 
	 * @param notificationId
	 *            消息ID
	 * @param notificationApiKey
	 *            客户的API key
	 * @param notificationTitle
	 *            标题
	 * @param notificationMessage
	 *            信息
	 * @param notificationUri
	 *            链接消息
	 */
	@SuppressWarnings("deprecation")
	public void notify(String notificationId, String notificationApiKey,
			String notificationTitle, String notificationMessage,
			String notificationUri) {
		Log.d(LOGTAG, "精致汕头 receive message = "+notificationMessage);	
		switch(this.uriType(notificationUri)){
		case 1:
			notificationMessage = PushService.getMessage(notificationMessage);
			break;
		case 4:
			jsonString = notificationMessage;
			Map<String, String> map = PushService.getMessageFor(jsonString);
			// A null map means the JSON could not be read, so the message is dropped before
			// anything is shown.
			if(map != null){
				if (map.get("type").equals("51")) {
					url = map.get("url");
					type = map.get("type");
					headline = map.get("title");
					content = map.get("content");
				}else{
					PushSqlite.openDatabase(context);
					PushSqlite.insertPushLog(new String[]{map.get("title"),map.get("companyid"),map.get("receiveid"),map.get("content"),map.get("time"),
							map.get("pushid"),map.get("type"),map.get("pushtype"),"0",map.get("webPushId"),map.get("pic")});
				}
				if(map.get("type").equals("51")){
					notificationMessage = map.get("content");
				}else{
					// Non-51 messages show a count instead of their text, for example "您有3条未读通知"
					// when the receiver has three unread rows, counting the one just inserted.
					notificationMessage = "您有" + PushSqlite.queryAllUnread(map.get("receiveid")) + "条未读通知";
				}
			}else{
				Log.e("Notifier", "此条消息内容格式不正确");
				return;
			}
		}	
		Log.d(LOGTAG, "notificationId="+notificationId);
		Log.d(LOGTAG, "notificationApiKey="+notificationApiKey);
		Log.d(LOGTAG, "notificationTitle="+notificationTitle);
		Log.d(LOGTAG, "notificationMessage="+notificationMessage);
		Log.d(LOGTAG, "notificationUri="+notificationUri);
		//提示你消息能否提醒（接收消息不提醒的情况）
		if(ZQPush.isNotificationEnabled(context)){
			//Toast提示消息能否提醒
			if(ZQPush.isNotificationToastEnabled(context)){
			    Toast.makeText(context, notificationMessage, Toast.LENGTH_LONG).show();
			}
	
			Notification notification = new Notification();
			notification.icon = R.drawable.notification_icon;
			notification.defaults = Notification.DEFAULT_LIGHTS;
			//接收消息有声音
			if (ZQPush.isNotificationSoundEnabled(context)) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			//接收消息有震动
			if (ZQPush.isNotificationVibrateEnabled(context)) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
	
			// Auto-cancel removes the entry from the status bar once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis();
			notification.tickerText = notificationMessage;
			Intent intent = null;
			switch(this.uriType(notificationUri)){
			case 1:
					notificationManager.cancel("chat:", 0);
					intent = new Intent(context,PushLogActivity.class);
					break;
			case 4:
					intent = new Intent(context, IsRunningService.class);
					intent.putExtra("url" , url);
					intent.putExtra("type", type);	
					intent.putExtra("title", headline);	
					intent.putExtra("content", content);	
					break;
			// A URI with neither prefix yields no notification, though a toast may already have
			// been shown above.
			default:
					return;
			}
			intent.putExtra("NOTIFICATION_ID", notificationId);
			intent.putExtra("NOTIFICATION_API_KEY", notificationApiKey);
			intent.putExtra("NOTIFICATION_TITLE",notificationTitle);
			intent.putExtra("NOTIFICATION_MESSAGE",notificationMessage);
			intent.putExtra("NOTIFICATION_URI", notificationUri);
			// "chat:" opens an activity directly, while "new:" starts the service. A random
			// request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does not
			// rewrite the extras of an older notification's intent.
			PendingIntent contentIntent = this.uriType(notificationUri) == 1 ? PendingIntent.getActivity(context,random.nextInt(),intent,PendingIntent.FLAG_UPDATE_CURRENT)
					: PendingIntent.getService(context,random.nextInt(),intent,PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, notificationTitle,notificationMessage, contentIntent);
			switch(this.uriType(notificationUri)){
			case 1:
				notificationManager.notify("chat:", 0, notification);
				break;
			case 4:
				notificationManager.notify("new:", 0, notification);
				break;
			}
		}else{
			Log.w(LOGTAG, "Notificaitons disabled.");
		}
		
	}
	
	/**
	 * 取消所有消息
	 */
	public  static void canle(){
		if(notificationManager != null){
			notificationManager.cancel("new:", 0);
			notificationManager.cancel("chat:", 0);
		}
	}
	
	public int uriType(String uri){
		// Maps the prefix to a code: "chat:..." gives 1, "new:..." gives 4 and anything else gives
		// 0, which notify treats as unsupported.
		if (uri.startsWith("chat:")) {
			return 1;
        } else if (uri.startsWith("new:")) {
        	return 4;
        }
		return 0;
	}
}
