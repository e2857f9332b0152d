/*
 * Runs an online payment as a chain of two background tasks that share one progress dialog.
 * PayKeyTask loads the merchant's payment keys for the order's pay type and company. Only when the
 * public key, private key, account and partner are all non-empty does it start CreatePayTask.
 * CreatePayTask asks the order service to create a payment, then passes an AlipayInfo built from
 * the order and keys to AlipayUtils. The outer fields hold the order, keys and dialog for both
 * tasks, and Pay() starts the chain.
 */
package com.zq.android_framework.asynctask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zq.alipay.AlipayInfo;
import com.zq.alipay.AlipayUtils;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.PayKey;
import com.zq.android_framework.model.company.PayKeyResult;
import com.zq.android_framework.model.usercenter.OrderProcessInfo;
import com.zq.android_framework.model.usercenter.PayOrderResult;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

/**
 * 在线支付操作
 *
 */
public class PayOnline {
	Context context;
	OrderProcessInfo processInfo;
	/**
	 * Set only by PayKeyTask after validation and read by CreatePayTask, so it is non-null
	 * whenever the second task runs.
	 */
	PayKey payKey;
	MyProgressDialog dialog;
	/**
	 * Keeps callers on the constructor that supplies a context and an order.
	 */
	private PayOnline(){
		
	}
	public PayOnline(Context context,OrderProcessInfo info){
		this.context = context;
		this.processInfo = info;
		this.dialog  = new MyProgressDialog(context,"请稍后");
	}
	/**
	 * 先读取商家的支付配置，再发起支付
	 */
	public void Pay(){
		PayKeyTask myTask = new PayKeyTask();
		myTask.execute();
	}
	
	class PayKeyTask extends AsyncTask<Void, Integer, PayKeyResult> {
		
		@Override
		protected PayKeyResult doInBackground(Void... params) {
			PayKeyResult result = ZQFactory.Instance().CreatePay()
					.GetPayConfigInfo(processInfo.getPayType(), processInfo.getCompanyID());
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(PayKeyResult result) {
			super.onPostExecute(result);
			// Any failure, including a null result or an empty key field, closes the dialog, shows
			// a toast and sends an "orderpay" broadcast.
			if (result != null && result.getInfo() != null
					&& result.getRet().equals("0")
					&& !StringUtils.isEmpty(result.getInfo().getPublickey())
					&& !StringUtils.isEmpty(result.getInfo().getPrivatekey())
					&& !StringUtils.isEmpty(result.getInfo().getAccount())
					&& !StringUtils.isEmpty(result.getInfo().getPartner())) {
				payKey = result.getInfo();
				CreatePayTask myTask = new CreatePayTask();
				// The dialog stays open across this hand-off and is closed by CreatePayTask.
				myTask.execute();
			} else {
				dialog.cancel();
				Toast.ToastMessage(context,"该商家收款帐号尚未填写，未能进行支付");
				Intent payIntent = new Intent("orderpay");
				context.sendBroadcast(payIntent);
			}
		}
	}
	
	/**
	 * 根据前面请求的密钥，调用支付宝支付
	 *
	 */
	class CreatePayTask extends AsyncTask<Void, Integer, PayOrderResult> {

		@Override
		protected PayOrderResult doInBackground(Void... params) {
			PayOrderResult result = ZQFactory.Instance().CreateOrder()
					.CreatePay(processInfo.getUserID(), processInfo.getOrderID(), "AlipayService");
			return result;
		}

		@Override
		protected void onPostExecute(PayOrderResult por) {
			super.onPostExecute(por);
			// A null response only closes the dialog, with no toast or broadcast.
			if (por == null) {
				dialog.cancel();
				return;
			}
			// A ret that cannot be parsed counts as -1 and takes the failure branch.
			int i = StringUtils.SafeInt(por.getRet(), -1);
			if (i == 0) {
				AlipayInfo info = new AlipayInfo();
				info.setPayid(por.getPayid());
				info.setPayCode(por.getPaycode());
				info.setShowTitle("订单号" + ":" + processInfo.getOrderCode());
				info.setBody("");
				info.setUserid(processInfo.getCompanyID());
				info.setContext(context);
				info.setMoney(processInfo.getOrderPrice());
				info.setAccount(payKey.getAccount());
				info.setPartner(payKey.getPartner());
				info.setPublickey(payKey.getPublickey());
				info.setPrivatekey(payKey.getPrivatekey());
				info.setKey(payKey.getKey());
				// In the notify URL template, {0} becomes the company ID and {1} the pay ID.
				info.setNotifyUrl(ZQConfig.Alipay_Notify_Url.replace("{0}", info.getUserid() + "").replace("{1}",info.getPayid()));
				AlipayUtils.getInstance(context).pay(info);
				// Closed after the pay call returns, matching the close on the failure branch.
				dialog.cancel();
			} else {
				dialog.cancel();
				Toast.ToastMessage(context, por.getMsg());
			}
		}
	}
}
