/*
 * Declares review calls: adding reviews for an order, and listing them per order or per product.
 */
package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.order.OrderReviewListResult;
import com.zq.android_framework.model.order.ProductReviewListResult;

public interface IReview {

    /**
     * params is the JSON array of reviews, one per order detail.
     */
    UserResult AddReview(String userId, String params, String orderid, int statusid, int tradetype, String usertype);

    OrderReviewListResult OrderReviewList(String userId, int orderId);

    /**
     * pageSize comes before pageNo in this signature.
     */
    ProductReviewListResult ProductReviewList(int productid, int pageSize, int pageNo);
}
