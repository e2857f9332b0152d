/*
 * Mutable wrapper of a list of Orderdetail entries. The setter stores the caller's list reference
 * directly, so later changes to that list show up here.
 */
package com.zq.android_framework.model.order;

import java.io.Serializable;
import java.util.List;

public class OrderReviewListResult implements Serializable {
    private List<Orderdetail> orderdetaillist;

    public List<Orderdetail> getOrderdetaillist() {
        return orderdetaillist;
    }

    public void setOrderdetaillist(List<Orderdetail> orderdetaillist) {
        this.orderdetaillist = orderdetaillist;
    }
}
