/*
 * Serializable wrapper holding one list of OrderListItem; getOrders returns the stored reference
 * itself, which stays null until setOrders runs.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class OrderListResult implements Serializable {
    private List<OrderListItem> orders;

    public List<OrderListItem> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderListItem> orders) {
        this.orders = orders;
    }
}
