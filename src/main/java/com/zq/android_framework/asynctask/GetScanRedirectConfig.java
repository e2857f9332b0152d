/*
 * Fetches the scan redirect configuration in the background and, unless the result is missing or
 * has ret "-1", hands its config list to the shared ZQUrlFilter instance.
 */
package com.zq.android_framework.asynctask;

import android.R;
import android.content.Context;
import android.os.AsyncTask;

import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.ScanRedirectResult;
import com.zq.android_framework.utils.ZQUrlFilter;

public class GetScanRedirectConfig extends AsyncTask<Void, R.integer, ScanRedirectResult>{
	private final String TAG = "GetScanRedirectConfig ";
	private Context context;

	public GetScanRedirectConfig(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected ScanRedirectResult doInBackground(Void... params) {
		ScanRedirectResult result = ZQFactory.Instance().CreateIndex().GetScanRedirectConfig("");
		return result;
	}

	@Override
	protected void onPostExecute(ScanRedirectResult result) {
		// A null or failed result leaves the URL filter as it was.
		if (result == null|| result.getRet().equals("-1"))
			return;
		else {
			// Expects a successful result to carry a scan config object.
			ZQUrlFilter.getInstance(context).initUrl(result.getScconfig().getLiconfigs());
			super.onPostExecute(result);
		}
	}
	

}
