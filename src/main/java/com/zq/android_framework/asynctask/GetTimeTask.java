/*
 * Loads the company parameter list in the background and stores the value of the first
 * "LotteryFillOut" entry as the out time on the MyApplication object.
 */
package com.zq.android_framework.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.ParamInfo;
import com.zq.android_framework.model.company.ParamResult;

/**
 * 获取时间
 *
 */
public class GetTimeTask extends AsyncTask<Void, Integer, ParamResult> {

	private Activity activity;

	public GetTimeTask(Activity context) {
		this.activity = context;
	}

	@Override
	protected ParamResult doInBackground(Void... params) {
		return ZQFactory.Instance().CreateCompany().GetParam();
	}

	@Override
	protected void onPostExecute(ParamResult result) {
		super.onPostExecute(result);
		// Requires ret "0" and a non-empty list. Otherwise, or when no entry matches, the stored
		// out time is left unchanged.
		if (result != null && result.getRet().equals("0")
				&& result.getList().size() != 0) {
			for (ParamInfo pi : result.getList()) {
				if (pi.getType().equals("LotteryFillOut")) {
					// The activity's application must be MyApplication for this cast to work.
					MyApplication myApp = (MyApplication) activity.getApplication();
					myApp.setOutTime(pi.getValue());
					return;
				}
			}
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
