/*
 * Reads the pay types offered to a user for a shop and that shop's payment configuration. Each is
 * one ServiceClient.Post on its own ZQConfig service, and both return null on a failed request.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.IPay;
import com.zq.android_framework.model.company.PayKeyResult;
import com.zq.android_framework.model.usercenter.PaywayResult;

/**
 * Pay types and a shop's payment keys.
 */
public class PayDao implements IPay {

	public PaywayResult GetPayType(String userId, String busiId) {
		return ServiceClient.Post(ZQConfig.ST_PAYTYPE_SERVICE, "GetPayType", PaywayResult.class, "userId", userId, "busiId", busiId);
	}

	public PayKeyResult GetPayConfigInfo(String paytype, int companyid) {
		return ServiceClient.Post(ZQConfig.ST_PAYKEY_SERVICE, "GetPayConfigInfo", PayKeyResult.class, "paytype", paytype, "companyid", companyid);
	}
}
