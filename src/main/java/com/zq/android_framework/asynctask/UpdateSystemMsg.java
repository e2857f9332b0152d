/*
 * Runs the server call off the main thread and discards its UserResult, since no onPostExecute is
 * defined.
 */
package com.zq.android_framework.asynctask;

import android.os.AsyncTask;

import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.UserResult;

/**
 * 把一条系统消息在服务端标为已读
 */
public class UpdateSystemMsg extends AsyncTask<Void, Integer, UserResult> {
	private String userId;
	private String webPushId;

	public UpdateSystemMsg(String userId, String webPushId) {
		this.userId = userId;
		this.webPushId = webPushId;
	}

	@Override
	protected UserResult doInBackground(Void... params) {
		// The service takes the push id first and the user id second, the reverse of the
		// constructor order.
		return ZQFactory.Instance().CreateUser().UpdateSystemMsg(webPushId, userId);
	}
}
