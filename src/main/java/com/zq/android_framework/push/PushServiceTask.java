/*
 * Fetches push server info in the background through ZQFactory. Then, on the UI thread, it sets up
 * ZQPush with that info and the app icon and starts the push service.
 */
package com.zq.android_framework.push;

import android.content.Context;
import android.os.AsyncTask;

import com.zq.android_framework.R;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.push.model.PushServiceResult;
import com.zq.push.service.ZQPush;

/**
 * 向服务端取推送服务器地址，保存后启动推送
 */
public class PushServiceTask extends AsyncTask<Void, Integer, PushServiceResult> {
	private Context context;

	public PushServiceTask(Context context) {
		this.context = context;
	}

	@Override
	protected PushServiceResult doInBackground(Void... params) {
		return ZQFactory.Instance().CreatePush().GetPushURL();
	}

	@Override
	protected void onPostExecute(PushServiceResult result) {
		super.onPostExecute(result);
		// Push starts only when ret is the string "0" and info is present; any other reply, or a
		// null one, leaves push not started, and nothing here retries.
		if (result != null && "0".equals(result.getRet()) && result.getInfo() != null) {
			ZQPush.initZQPush(context, result.getInfo(), R.drawable.st_icon);
			ZQPush.startPushService(context, true);
		}
	}
}
