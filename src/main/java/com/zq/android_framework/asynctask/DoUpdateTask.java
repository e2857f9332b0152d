/*
 * Checks on a background thread for the first app version record whose type is "1", then on the UI
 * thread reports one outcome to the IVersionUpdate callback. A missing record gives an error, and
 * a compulsory record forces an update. Otherwise the server version number is compared with the
 * installed package code to choose between an update and no update.
 */
package com.zq.android_framework.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.VersionInfoResult;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.ZQLog;
import com.zq.common.update.VersionInfo;

/**
 * 更新任务
 *
 */
public class DoUpdateTask extends AsyncTask<Void, Integer, VersionInfo> {
	

	private Activity activity;
	private IVersionUpdate iVersionUpdate;
	public DoUpdateTask(Activity context, IVersionUpdate iVersionUpdate) {
		this.activity = context;
		this.iVersionUpdate = iVersionUpdate;
	}

	@Override
	protected VersionInfo doInBackground(Void... params) {
		VersionInfoResult vir = ZQFactory.Instance().CreateAppEnter().GetAppVersion(1, "");
		if (vir != null && vir.getVersioninfolist() != null
				&& vir.getVersioninfolist().size() != 0) {
			for (VersionInfo vi : vir.getVersioninfolist()) {
				// Only the first matching record is used. A null list, an empty list or no match
				// all yield null.
				if (vi.getType().equals("1")) {
					return vi;
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(VersionInfo result) {
		super.onPostExecute(result);
		if(result == null)
			iVersionUpdate.onUpdateError();
		else{
			if(result.getCompulsory().equals("1")){
				System.out.println("apk必须强制更新");
				iVersionUpdate.onMustUpdate(result);
			}
			else{
				int packageCode = 0;
				int packageCodeClient = 0;
				// Every ".0" is removed before parsing, so "2.0" becomes "2" and "3.0.0" becomes
				// "3". The 0 is the fallback given to SafeInt.
				packageCode = StringUtils.SafeInt(result.getVersion().replace(".0", ""), 0);
				packageCodeClient = AppUtil.getPackageCode(activity);
				ZQLog.Print("更新版本号:"+packageCode+"--"+packageCodeClient);
				
				// Equal numbers count as up to date. Only a strictly higher server number calls
				// onHasUpdate.
				if(packageCode<=packageCodeClient){
					iVersionUpdate.onLastVersion();
				}
				else{
					iVersionUpdate.onHasUpdate(result);
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
