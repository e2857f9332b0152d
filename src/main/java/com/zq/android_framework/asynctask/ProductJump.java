/*
 * Decides where to show a product by asking the company service with the product's key ID. Ret "0"
 * opens a web product page at the returned message, and any other ret opens the in-app product
 * detail. The loading dialog is attached to the parent activity when there is one, otherwise to
 * the calling activity.
 */
package com.zq.android_framework.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.company.CompanyJumpParameter;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 商品跳转逻辑判定与处理
 */
public class ProductJump extends AsyncTask<Void, Integer, UserResult> {

	private Activity context;// 发起跳转的activity
	private Activity parent;// 显示加载框所用的activity，没有父activity时即为context
	CompanyJumpParameter jumpParameter;
	private MyProgressDialog dialog;

	public ProductJump(CompanyJumpParameter p) {
		context = p.getActivity();
		// getParent() is non-null only for an activity embedded in another, and then the dialog
		// uses that outer activity.
		parent = context.getParent();
		if(null == parent)
			parent = context;
		jumpParameter = p;
		dialog = new MyProgressDialog(parent, "加载中");
		dialog.setBackClick(dialog, this, true);
	}

	@Override
	protected UserResult doInBackground(Void... params) {
		// A key ID that does not parse is sent as 0.
		return ZQFactory.Instance().CreateCompany().GetProductJump(StringUtils.SafeInt(jumpParameter.getKeyID(), 0));
	}

	@Override
	protected void onPostExecute(UserResult result) {
		super.onPostExecute(result);
		dialog.dismiss();
		// On a null result only the dialog is closed.
		if (result != null) {
			if (result.getRet().equals("0"))
				// 打开网页版商品详情
				IntentUtil.ShowProductDetail2Web(context, result.getMsg());
			else {
				// 打开应用内商品详情
				CompanyActivity c = null;
				// Matches the exact class only, so a subclass of CompanyActivity passes null.
				if (context.getClass().equals(CompanyActivity.class))
					c = (CompanyActivity) context;
				IntentUtil.ShowProductDetail2App(jumpParameter, c);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!dialog.isShowing())
			dialog.show();
	}
}
