/*
 * Resolves a push notification's link by its ID in the background, behind a progress dialog. When
 * ret is not "-1" and the returned message is non-empty, it opens that URL through
 * IntentUtil.PushStartPage.
 */
package com.zq.android_framework.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.CommonResult;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 推送链接跳转
 */
public class PushTask extends AsyncTask<Void, Integer, CommonResult> {
	int pushId;
	Context context;
	MyProgressDialog dialog;
	
	public PushTask(Context context,int pushId){
		this.pushId = pushId;
		this.context = context;
		dialog = new MyProgressDialog(context, "");
	}

	@Override
	protected CommonResult doInBackground(Void... params) {

		return ZQFactory.Instance().CreatePush().AttentionPushLink(pushId);
	}

	@Override
	protected void onPostExecute(CommonResult result) {
		super.onPostExecute(result);
		// Cancelled before the result is checked, so the dialog closes even on a null result.
		dialog.cancel();
		// A non-null result must carry a non-null ret for this comparison.
		if (result != null && !result.getRet().equals("-1")) {
			String strUrl = result.getMsg();
			if(StringUtils.isNotEmpty(strUrl)){
				IntentUtil.PushStartPage(context, strUrl);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setBackClick(dialog,this,true);
		dialog.show();
	}
}
