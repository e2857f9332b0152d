package com.zq.android_framework.model.order;

import java.io.Serializable;

public class OrderReviewListResult implements Serializable {
    private String orderdetaillist;

    public String getOrderdetaillist() {
        return orderdetaillist;
    }

    public void setOrderdetaillist(String orderdetaillist) {
        this.orderdetaillist = orderdetaillist;
    }
}
