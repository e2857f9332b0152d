/*
 * On a background thread it compares the stored agreement's version with the server and, when
 * needed, fetches the new text and stores it as JSON. It returns true only after storing. The
 * main-thread step then flags an unread agreement in MyApplication.
 */
package com.zq.android_framework.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.AgreeInfoResult;
import com.zq.android_framework.model.UserAgreeInfo;
import com.zq.android_framework.model.UserAgreeResult;
import com.zq.android_framework.utils.ConfigHelper;

/**
 * 检查用户协议版本：本地保存的版本不是最新时取回新协议存入 "useragree2014"，并标记为未读
 */
public class UserAgreeTask extends AsyncTask<Void, Integer, Boolean> {
	/** GetUseAgree 的类型：Android 应用的用户协议 */
	private static final int AGREE_TYPE = 1;
	private Activity activity;

	public UserAgreeTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		UserAgreeInfo local = ConfigHelper.GetUserAgreeByPreference(ZQConfig.ST_USERAGREE_KEY, activity);
		// With no stored agreement the version check is skipped, and the agreement is always
		// fetched.
		if (local != null) {
			UserAgreeResult check = ZQFactory.Instance().CreateAppEnter().CheckAgreement(local.getVersion());
			// A null check result or a ret of "0" ends the task with false, so nothing is fetched
			// or flagged.
			if (check == null || "0".equals(check.getRet())) {
				return false;
			}
		}
		AgreeInfoResult agree = ZQFactory.Instance().CreateAppEnter().GetUseAgree(AGREE_TYPE);
		// Only a ret of "0" with non-null info is stored. Anything else leaves the saved copy
		// untouched and returns false.
		if (agree == null || !"0".equals(agree.getRet()) || agree.getInfo() == null) {
			return false;
		}
		ConfigHelper.SetSharePReferencesValue(ZQConfig.ST_USERAGREE_KEY, new Gson().toJson(agree.getInfo()),
				Context.MODE_PRIVATE, activity);
		return true;
	}

	@Override
	protected void onPostExecute(Boolean isNew) {
		super.onPostExecute(isNew);
		if (isNew) {
			((MyApplication) activity.getApplication()).setUnreadAgree(true);
		}
	}
}
