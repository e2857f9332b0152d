package com.zq.android_framework.model.order;

import java.io.Serializable;

/**
 * Serializable marker type with no fields, so its instances carry no state.
 */
public class ProductReviewListResult implements Serializable {
}
