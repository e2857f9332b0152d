/*
 * Serializable wrapper holding a single OrderInfo, which stays null until setOrder runs.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class OrderResult implements Serializable {
    private OrderInfo order;

    public OrderInfo getOrder() {
        return order;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }
}
