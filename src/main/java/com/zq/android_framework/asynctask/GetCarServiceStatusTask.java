/*
 * Asks the car-control service, behind a progress dialog, whether the service log with logId is
 * finished. A ret of -1 shows the returned message as a toast. Any other ret opens the car service
 * detail screen, passing the message and logId as a string.
 */
package com.zq.android_framework.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.CommonResult;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 判断维修单是否已完成
 *
 */
public class GetCarServiceStatusTask extends AsyncTask<Void, Integer, CommonResult> {
	private Context context;
	private MyProgressDialog dialog;
	private Fragment fragment;
	private int logId = 0;
	
	public GetCarServiceStatusTask(Context context, Fragment fragment, int logId){
		this.logId = logId;
		this.context = context;
		this.fragment = fragment;
		this.dialog = new MyProgressDialog(context,null);
	}

	@Override
	protected CommonResult doInBackground(Void... params) {
		return ZQFactory.Instance().CreateCarControl().GetServiceLogIsService(logId);
	}

	@Override
	protected void onPostExecute(CommonResult result) {
		super.onPostExecute(result);
		// The dialog closes before the result is checked, so it also goes away when the result is
		// null and nothing else happens.
		if(dialog.isShowing()){
			dialog.cancel();
		}
		if (result != null) {
			// A ret that SafeInt cannot parse gets the fallback 0, which takes the detail-screen
			// branch.
			int ret = StringUtils.SafeInt(result.getRet(), 0);
			if (ret == -1) {
				Toast.ToastMessage(context, result.getMsg());
			}
			else{
				// The context is cast to Activity, so callers must pass an Activity. The fragment
				// overload is used whenever a fragment was supplied.
				if(fragment == null){
					IntentUtil.ShowCarServerDetail((Activity) context, result.getMsg(),logId+"");
				}
				else{
					IntentUtil.ShowCarServerDetail((Activity) context,fragment, result.getMsg(),logId+"");
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		dialog.setBackClick(dialog,this,false);
		dialog.show();
	}
}
