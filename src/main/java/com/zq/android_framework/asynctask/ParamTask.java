/*
 * Fetches two lists in the background: the companies configured with jump addresses and the app
 * parameter list. On the UI thread it writes them into MyApplication, shared preferences and
 * ZQConfig. The application's root URL is filled from ZQConfig.RootUrl when empty and may be
 * replaced by the "GetRootUrl" parameter. For the Shantou project the main activity's handler is
 * signalled once ret "0" parameters are applied.
 */
package com.zq.android_framework.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.ZQProjectEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.CompanyJumpInfo;
import com.zq.android_framework.model.company.CompanyJumpResult;
import com.zq.android_framework.model.company.ParamInfo;
import com.zq.android_framework.model.company.ParamResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取app的参数和服务地址
 *
 */
public class ParamTask extends AsyncTask<Void, Integer, ParamResult> {
	public ParamTask(Context context) {
		this.context = context;
	}

	private Context context;
	private CompanyJumpResult jumps;// 配置了跳转地址的商家

	@Override
	protected ParamResult doInBackground(Void... arg0) {
		// Kept in a field rather than returned, so onPostExecute reads it after both requests
		// finish.
		jumps = ZQFactory.Instance().CreateCompany().GetCompanyJumpParam();
		ParamResult pr = ZQFactory.Instance().CreateCompany().GetParam();
		return pr;
	}

	@Override
	protected void onPostExecute(ParamResult result) {
		// The context must be an Activity whose application is MyApplication.
		MyApplication myApp = (MyApplication) ((Activity) context)
				.getApplication();
		if (StringUtils.isEmpty(myApp.getRootUrl()))
			myApp.setRootUrl(ZQConfig.RootUrl);
		if (jumps != null && jumps.getList() != null) {
			// The IDs keep the jump list's order and any duplicates, so they run parallel to the
			// full list stored beside them.
			List<String> ids = new ArrayList<String>();
			for (CompanyJumpInfo cj : jumps.getList())
				ids.add(cj.getCompanyid());
			myApp.setCompanyJumpIds(ids);
			myApp.setCompanyJumps(jumps.getList());
		}
		if (result != null && result.getList() != null) {
			if (result.getRet().equals("0")) {
				for (ParamInfo param : result.getList()) {
					if (param.getType().equals("SocketURL"))
						ConfigHelper.SetSharePReferencesValue(param.getType(),
								param.getValue(), Context.MODE_PRIVATE, context);
					else if (param.getType().equals("VerifyCodeUseful"))// 验证码失效时间
						myApp.setVerifyCodeUseful(StringUtils.SafeInt(
								param.getValue(), 60));
					else if (param.getType().equals("ThirdToSetPwd")) {
						// 无需处理
					} else if (param.getType().equals("GetRootUrl")) {
						if (!TextUtils.isEmpty(param.getValue())) {
							// Ensures a trailing slash: "a/b" becomes "a/b/", and a value already
							// ending in "/" is kept.
							if (param.getValue().lastIndexOf("/") == (param
									.getValue().length() - 1)) {
								ZQConfig.RootUrl = param.getValue();
							} else {
								ZQConfig.RootUrl = param.getValue() + "/";
							}
							myApp.setRootUrl(ZQConfig.RootUrl);
						} else {
							myApp.setRootUrl(ZQConfig.RootUrl);
						}
					}
				}
				// Reached only when ret is "0".
				if(ZQConfig.zqProjectEnum== ZQProjectEnum.Shantou){
					STMainActivity.myHandler.sendEmptyMessage(1);
				}
			}
			super.onPostExecute(result);
		} else {
			// With no result or list, the current ZQConfig.RootUrl is applied.
			myApp.setRootUrl(ZQConfig.RootUrl);
		}
	}
}
