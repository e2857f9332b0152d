package com.alipay.sdk.app;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment service (billing, not the real SDK): pay() never charges anyone
 * and ALWAYS answers unpaid (resultStatus 6001, cancelled by the user). Only test code may set
 * {@link #paidForTests} to make it answer paid (9000) and, as Alipay's server does, call the
 * order's notify_url; no app code sets it.
 */
public class PayTask {
	/** Set only by tests: true makes pay() answer 9000 (paid). */
	public static boolean paidForTests = false;
	/** The last order string handed to pay(), for tests. */
	public static String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	/** Answers in the Alipay format: resultStatus={code};memo={text};result={order}. */
	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		if (paidForTests) {
			notifyShop(orderInfo);
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	private static void notifyShop(String orderInfo) {
		Matcher m = Pattern.compile("notify_url=\"([^\"]*)\"").matcher(orderInfo);
		if (!m.find()) return;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(m.group(1)).openConnection();
			c.getInputStream().close();
		} catch (Exception e) {
			throw new IllegalStateException("notify failed: " + m.group(1), e);
		}
	}
}
