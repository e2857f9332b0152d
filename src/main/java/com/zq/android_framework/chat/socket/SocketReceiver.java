/*
 * Passes each forwarded Result to CompanyWaitConfirm when GetExistActivity finds one. Otherwise
 * the broadcast is ignored here, though the service has already stored the message.
 */
package com.zq.android_framework.chat.socket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.fragment.company.CompanyWaitConfirm;

/**
 * 接收 BackSocketService 转发的消息（action "com.socket.receive.jzst"），交给正在等待结果的确认页
 */
public class SocketReceiver extends BroadcastReceiver {
	private MyApplication application;

	public SocketReceiver(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Result result = (Result) intent.getSerializableExtra(BackSocketService.EXTRA_RESULT);
		// Intents that lack the Result extra are dropped before any activity lookup.
		if (result == null) {
			return;
		}
		Activity wait = application.GetExistActivity(CompanyWaitConfirm.class);
		if (wait != null) {
			((CompanyWaitConfirm) wait).result(result);
		}
	}
}
