/*
 * Checks whether the stored user already follows a car and routes on the ret code. "0" opens
 * AttentionCarActivity, "1" opens MyCarsActivity, and "-1" shows the server message. The user is
 * read from ConfigHelper when the task is built. A progress dialog covers the request, and after
 * any non-null result the user info is saved again under the "JSlogin2014" preference key.
 */
package com.zq.android_framework.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.car.user.AttentionCarActivity;
import com.zq.android_framework.activity.car.user.MyCarsActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.User;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 查询当前车是否已关注
 *
 */
public class HasAttentionOrNotTask extends AsyncTask<Void, Integer, Current> {
	private Context context;
	private MyProgressDialog progressDialog;
	private User user;
	
	public HasAttentionOrNotTask(Context context) {
		this.context = context;
		// The context must be an Activity whose application is MyApplication, or these casts fail.
		// myApp is not used afterwards.
		MyApplication myApp = (MyApplication) ((Activity) context).getApplication();
		this.progressDialog = new MyProgressDialog(context, null);
		this.user = ConfigHelper.GetUserInfo(context);
	}

	@Override
	protected Current doInBackground(Void... params) {
		// With no stored user no request is made, and onPostExecute then shows the generic error
		// toast.
		if (user == null)
			return null;
		return ZQFactory.Instance().CreateCarControl().HasAttentionOrNot(user.getUserID());
	}

	@Override
	protected void onPostExecute(Current result) {
		// Cancelled first so the dialog closes on every path.
		progressDialog.cancel();
		if (result == null) {
			Toast.ToastMessage(context, context.getResources().
					getString(R.string.str_error));
		} else {
			if (result.getRet().equals("-1")) {
				Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
			}
			if (result.getRet().equals("0")) {
				// 没有关注车子
				Intent intent = new Intent(context,
						AttentionCarActivity.class);
				intent.putExtra("classname", "IndexActivity");
				context.startActivity(intent);
			}
			if (result.getRet().equals("1")) {
				// 已有关注车子
				Intent intent = new Intent(context,
						MyCarsActivity.class);
				context.startActivity(intent);
			}
			// Runs for every non-null result, including "-1" and unknown codes. The token returned
			// by SetUserInfo is stored in private preferences.
			String AccessToken = ConfigHelper.SetUserInfo(user);
			ConfigHelper.SetSharePReferencesValue("JSlogin2014", AccessToken, Context.MODE_PRIVATE, context);
			super.onPostExecute(result);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.setBackClick(progressDialog,this,false);
		progressDialog.show();
	}

}
