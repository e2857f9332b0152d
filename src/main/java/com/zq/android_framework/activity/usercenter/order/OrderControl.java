/*
 * Runs an order status action, first asking the user to confirm when the status carries a tooltip.
 * MyAtion builds a confirmation dialog whenever the tooltip is non-empty and not "操作成功", and hands
 * DoProcess to that dialog's confirm button. Otherwise it calls DoProcess at once, which builds an
 * OrderProcess from the context, status, process info and callback, and runs it.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.content.Context;
import android.view.View;

import com.zq.android_framework.interfaces.IRequestResult;
import com.zq.android_framework.model.usercenter.OrderProcessInfo;
import com.zq.android_framework.model.usercenter.Orderstatusinfo;
import com.zq.android_framework.utils.AppUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.update.MyAlertDialog;

public class OrderControl {

	public static void MyAtion(final Orderstatusinfo o,
			final Context context, final OrderProcessInfo processInfo,
			final IRequestResult request) {
		// The text "操作成功" is treated like an empty tooltip, so that status runs with no prompt.
		if (StringUtils.isNotEmpty(o.getTooltip()) && !o.getTooltip().equals("操作成功")) {
			final MyAlertDialog dialog=new MyAlertDialog(context);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setMessage(o.getTooltip());
			// The button labelled "取消" sits in the positive slot and only dismisses the dialog.
			dialog.setPositiveButton("取消",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			// The button labelled "确定" sits in the negative slot; with no network the action does
			// not run, and the dialog stays open so the user can try again.
			dialog.setNegativeButton("确定",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (AppUtil.CheckNetworkState(context)) {
								DoProcess(context,o,processInfo,request);
								dialog.dismiss();
							}
						}
					});
		} else {
			DoProcess(context, o, processInfo, request);
		}
	}

	private static void DoProcess(Context context, Orderstatusinfo statusInfo,
								 final OrderProcessInfo processInfo, IRequestResult request) {
		OrderProcess process = new OrderProcess(context, statusInfo,processInfo,request);
		process.DoProcess();
	}
}
