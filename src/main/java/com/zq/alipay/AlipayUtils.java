package com.zq.alipay;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.zq.android_framework.config.ZQConfig;
import com.zq.common.encode.Base64;
import com.zq.common.other.Toast;

/** Signs an AlipayInfo order with the shop's RSA key, pays it through Alipay and reports the outcome. */
public class AlipayUtils {
	/** resultStatus of a completed payment; every other status leaves the order unpaid. */
	private static final String PAID = "9000";
	private static AlipayUtils instance;
	private Context context;

	private AlipayUtils() {
	}

	public static AlipayUtils getInstance(Context context) {
		if (instance == null) {
			instance = new AlipayUtils();
		}
		instance.context = context;
		return instance;
	}

	/**
	 * Only a 9000 answer sends the "orderpay" broadcast that closes the order screen; any other
	 * answer tells the user the payment did not complete.
	 */
	public void pay(AlipayInfo info) {
		final Context ctx = context;
		String orderInfo = GetOrderInfo(info);
		String sign = Sign(orderInfo, info.getPrivatekey());
		if (sign == null) {
			Toast.ToastMessage(ctx, "商家支付密钥有误，未能进行支付");
			return;
		}
		final String payInfo;
		try {
			payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
		} catch (Exception e) {
			Toast.ToastMessage(ctx, "商家支付密钥有误，未能进行支付");
			return;
		}
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return new PayTask((Activity) ctx).pay(payInfo);
			}

			@Override
			protected void onPostExecute(String result) {
				String status = GetValue(result, "resultStatus");
				if (PAID.equals(status)) {
					Toast.ToastMessage(ctx, "支付成功");
					Intent payIntent = new Intent(ZQConfig.ORDER_PAY_SUCCESS);
					payIntent.setPackage(ctx.getPackageName());
					ctx.sendBroadcast(payIntent);
				} else if ("8000".equals(status)) {
					Toast.ToastMessage(ctx, "支付结果确认中，订单暂未支付");
				} else {
					String memo = GetValue(result, "memo");
					Toast.ToastMessage(ctx, "支付未完成，订单未支付" + (memo.length() > 0 ? "（" + memo + "）" : ""));
				}
			}
		}.execute();
	}

	/** The order in Alipay's mobile payment format: key="value" pairs joined by "&". */
	private String GetOrderInfo(AlipayInfo info) {
		return "partner=\"" + info.getPartner() + "\""
				+ "&seller_id=\"" + info.getAccount() + "\""
				+ "&out_trade_no=\"" + info.getPayCode() + "\""
				+ "&subject=\"" + info.getShowTitle() + "\""
				+ "&body=\"" + info.getBody() + "\""
				+ "&total_fee=\"" + String.format(Locale.US, "%.2f", info.getMoney()) + "\""
				+ "&notify_url=\"" + info.getNotifyUrl() + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"30m\"";
	}

	/** SHA1withRSA over the order with the Base64 PKCS#8 private key; null if the key is unusable. */
	private String Sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encode(signature.sign());
		} catch (Exception e) {
			return null;
		}
	}

	/** The text between the braces of name={...} in an Alipay answer, or "". */
	private String GetValue(String result, String name) {
		if (result == null) {
			return "";
		}
		for (String part : result.split(";")) {
			if (part.startsWith(name + "={") && part.endsWith("}")) {
				return part.substring(name.length() + 2, part.length() - 1);
			}
		}
		return "";
	}
}
