/*
 * Counts the signed-in user's unread pushed messages off the main thread. Back on the main thread
 * it records in MyApplication whether any exist and updates the optional badge views. With no
 * user, or an empty user id, the count is 0 and the database is never opened.
 */
package com.zq.android_framework.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.model.User;
import com.zq.android_framework.push.PushSqlite;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;

/**
 * 统计当前用户本地未读消息数，记入 MyApplication，并显示或隐藏红点（红点控件可为 null）
 */
public class UnReadMsgTask extends AsyncTask<Void, Integer, Integer> {
	private Activity activity;
	private View layoutNum;
	private TextView tvNum;

	public UnReadMsgTask(Activity activity, View layoutNum, TextView tvNum) {
		this.activity = activity;
		this.layoutNum = layoutNum;
		this.tvNum = tvNum;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		User user = ConfigHelper.GetUserInfo(activity);
		if (user == null || StringUtils.isEmpty(user.getUserID())) {
			return 0;
		}
		PushSqlite.openDatabase(activity);
		return PushSqlite.queryAllUnread(user.getUserID());
	}

	@Override
	protected void onPostExecute(Integer count) {
		super.onPostExecute(count);
		((MyApplication) activity.getApplication()).setUnread(count > 0);
		if (layoutNum != null) {
			layoutNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
		if (tvNum != null) {
			// The text is set even at zero, so it reads "0" while its layout is hidden.
			tvNum.setText(String.valueOf(count));
		}
	}
}
