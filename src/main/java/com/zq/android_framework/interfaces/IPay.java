package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.company.PayKeyResult;
import com.zq.android_framework.model.usercenter.PaywayResult;

/**
 * Payment lookups: the pay types and a shop's payment keys.
 */
public interface IPay {

    PaywayResult GetPayType(String userId, String busiId);

    PayKeyResult GetPayConfigInfo(String paytype, int companyid);

}
