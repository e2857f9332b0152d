package com.zq.android_framework.interfaces;

import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.order.OrderReviewListResult;
import com.zq.android_framework.model.order.ProductReviewListResult;

public interface IReview {

    /**
     * The user appears twice, as String userId and int userId2, and the signature does not make
     * them match.
     */
    UserResult AddReview(String userId, String params, String content, int totaility, int userId2, String productId);

    OrderReviewListResult OrderReviewList(String orderId, int productcount);

    /**
     * pageSize comes before pageNo here, the reverse of the other paged calls in these interfaces.
     */
    ProductReviewListResult ProductReviewList(int productid, int pageSize, int pageNo);
}
