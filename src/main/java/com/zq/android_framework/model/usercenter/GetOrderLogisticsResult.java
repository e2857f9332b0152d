/*
 * Declares a Serializable type with no fields or methods, so an instance carries no data.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class GetOrderLogisticsResult implements Serializable {
}
