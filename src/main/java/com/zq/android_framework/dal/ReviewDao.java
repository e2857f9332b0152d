/*
 * Adds an order review and reads reviews per order and per product. Each is one
 * ServiceClient.Post, and a failed call returns null.
 */
package com.zq.android_framework.dal;

import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.interfaces.IReview;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.order.OrderReviewListResult;
import com.zq.android_framework.model.order.ProductReviewListResult;

/**
 * Order reviews and a product's reviews.
 */
public class ReviewDao implements IReview {

	/**
	 * params is sent as one encoded string value beside orderid and statusid. statusid and
	 * tradetype are ints turned into text.
	 */
	public UserResult AddReview(String userId, String params, String orderid, int statusid, int tradetype, String usertype) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "AddReview", UserResult.class, "userId", userId, "params", params, "orderid", orderid, "statusid", statusid, "tradetype", tradetype, "usertype", usertype);
	}

	public OrderReviewListResult OrderReviewList(String userId, int orderId) {
		return ServiceClient.Post(ZQConfig.ST_ORDER_SERVICE, "OrderReviewList", OrderReviewListResult.class, "userId", userId, "orderId", orderId);
	}

	/**
	 * Goes to the product service, not the order service. It pages with pageSize and pageNo,
	 * written in that order.
	 */
	public ProductReviewListResult ProductReviewList(int productid, int pageSize, int pageNo) {
		return ServiceClient.Post(ZQConfig.ST_PRODUCT_SERVICE, "ProductReviewList", ProductReviewListResult.class, "productid", productid, "pageSize", pageSize, "pageNo", pageNo);
	}
}
