package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.company.PayKeyResult;
import com.zq.android_framework.model.usercenter.PaywayResult;

/**
 * Payment lookups. busiId is a String here, while the index and order calls take busId as an int.
 */
public interface IPay {

    PaywayResult GetPayType(String userId, String busiId);

    PayKeyResult GetPayConfigInfo(String busiId, int id);

}
