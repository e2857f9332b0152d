/*
 * Makes the server call on a background thread and discards the OperateResult.
 */
package com.zq.android_framework.asynctask;

import android.os.AsyncTask;

import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.OperateResult;

/**
 * 记录一次浏览：execute(访问类型, 对象id, 用户id)，未登录时用户id为0
 */
public class UpdateVisitTask extends AsyncTask<Integer, Integer, OperateResult> {

	@Override
	protected OperateResult doInBackground(Integer... params) {
		int type = params[0];
		int id = params[1];
		int userId = params[2];
		// The service takes the object id before the type, unlike the order of execute's
		// arguments. Fewer than three arguments, or a null one, makes this throw.
		return ZQFactory.Instance().CreateUser().UpdateVisitCount(id, type, userId);
	}
}
