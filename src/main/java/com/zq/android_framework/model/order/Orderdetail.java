/*
 * Mutable holder of a single orderdetailid, kept as text, with a plain getter and setter.
 */
package com.zq.android_framework.model.order;

import java.io.Serializable;

public class Orderdetail implements Serializable {
    private String orderdetailid;

    public String getOrderdetailid() {
        return orderdetailid;
    }

    public void setOrderdetailid(String orderdetailid) {
        this.orderdetailid = orderdetailid;
    }
}
