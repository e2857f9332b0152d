/*
 * Polls a configured push server on a background thread every five seconds and rebroadcasts each
 * returned message inside the app. onCreate starts the loop, which calls poll until onDestroy
 * clears the running flag and interrupts the sleep. Each poll reads the server info, device id and
 * bound user from ZQPushConfig, sends a GET with them as query parameters, parses a JSON array of
 * string maps with Gson and hands each map to broadcast. A failed round is logged and the loop
 * tries again next round.
 */
package com.zq.push.service;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.android_framework.push.NotificationReceiver;
import com.zq.push.model.PushServiceInfo;
import com.zq.push.utils.ZQPushConfig;

/**
 * 轮询推送服务器：每隔 POLL_INTERVAL 毫秒 GET 一次配置的地址，把取回的每条消息以广播交给应用
 */
public class ZQPushService extends Service {
	private static final String TAG = "ZQPushService";
	private static final long POLL_INTERVAL = 5000;
	/**
	 * Volatile so the worker thread sees the false written by onDestroy on the main thread.
	 */
	private volatile boolean running;
	private Thread thread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked once per round, so a poll already in progress finishes before the loop
				// ends.
				while (running) {
					poll();
					try {
						Thread.sleep(POLL_INTERVAL);
					} catch (InterruptedException e) {
						// The interrupt from onDestroy ends the thread at once instead of waiting
						// out the sleep.
						return;
					}
				}
			}
		}, TAG);
		thread.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		thread.interrupt();
		super.onDestroy();
	}

	private void poll() {
		PushServiceInfo info = ZQPushConfig.getPushInfo(this);
		// With no server configured, this round is skipped and the next one checks again.
		if (info == null || info.getUrl() == null || info.getUrl().length() == 0) {
			return;
		}
		HttpURLConnection conn = null;
		try {
			String url = info.getUrl() + (info.getUrl().indexOf('?') < 0 ? "?" : "&")
					+ "apikey=" + encode(info.getClientName())
					+ "&device=" + encode(ZQPushConfig.getDeviceId(this))
					+ "&user=" + encode(ZQPushConfig.getBindUser(this));
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
			List<Map<String, String>> messages;
			try {
				// A JSON null body yields null, which the check below skips.
				messages = new Gson().fromJson(in, new TypeToken<List<Map<String, String>>>() {}.getType());
			} finally {
				in.close();
			}
			if (messages != null) {
				for (Map<String, String> message : messages) {
					broadcast(message);
				}
			}
		} catch (Exception e) {
			// Catches everything, including parse errors, so one bad round does not end the
			// polling thread.
			Log.w(TAG, "推送服务器连接失败: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void broadcast(Map<String, String> message) {
		Intent intent = new Intent(NotificationReceiver.NOTIFICATION_ACTION);
		// Limits delivery to receivers in this app's own package.
		intent.setPackage(getPackageName());
		intent.putExtra("NOTIFICATION_ID", message.get("id"));
		intent.putExtra("NOTIFICATION_API_KEY", message.get("apikey"));
		intent.putExtra("NOTIFICATION_TITLE", message.get("title"));
		intent.putExtra("NOTIFICATION_MESSAGE", message.get("message"));
		intent.putExtra("NOTIFICATION_URI", message.get("uri"));
		sendBroadcast(intent);
	}

	private static String encode(String value) throws Exception {
		// A null value becomes an empty parameter, such as "user=".
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
