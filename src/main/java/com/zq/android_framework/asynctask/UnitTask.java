/*
 * Fetches a unit's detail in the background and then opens it. When the detail has a URL it opens
 * in WebViewActivity; otherwise it opens in the company screen as CompanyActivityEnum.UnitDetail.
 * A null result, a null ret or a ret of "-1" opens nothing.
 */
package com.zq.android_framework.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.UnitOrMemberInfo;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;

/**
 * 单位跳转
 *
 */
public class UnitTask extends AsyncTask<Void, Integer, UnitOrMemberInfo>{
	private Activity context;
	private String detailID;
	
	public UnitTask(Activity context, String detailID){
		this.context = context;
		this.detailID = detailID;
	}

	@Override
	protected UnitOrMemberInfo doInBackground(Void... params) {
		return ZQFactory.Instance().CreateCompanyUnitAndMember().GetCUDetail(detailID);
	}

	@Override
	protected void onPostExecute(UnitOrMemberInfo result) {
		super.onPostExecute(result);
		if (result != null && result.getRet() != null && !result.getRet().equals("-1")) {
			// A missing or empty URL falls through to the native company screen with the same
			// company id and detail id.
			if(StringUtils.isNotEmpty(result.getUrl())){
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("stloadurl2014", result.getUrl());
				intent.putExtra("sttitlekey2014", "单位详情");
				intent.putExtra("companyid", result.getCompanyid());
				intent.putExtra("detailID", detailID);
				intent.putExtra("accessType", "9");
				intent.putExtra("what", "unit");
				intent.putExtra("shareLogo",result.getFaceimage());
				// ZQConfig.isStartNewTask is a one-shot flag. It is reset here, so only the next
				// launch after the flag is set gets FLAG_ACTIVITY_NEW_TASK.
				if(ZQConfig.isStartNewTask){
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					ZQConfig.isStartNewTask = false;
				}
				context.startActivity(intent);
			}
			else{
				IntentUtil.ShowCompanyActivity(context, result.getCompanyid(), detailID,
						CompanyActivityEnum.UnitDetail);
			}
		}
	}
}
