/*
 * Serializable wrapper holding a list of OrderType; getTypelist returns the stored reference,
 * which is null until set.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class OrderSearchTypeListResult implements Serializable {
    private List<OrderType> typelist;

    public List<OrderType> getTypelist() {
        return typelist;
    }

    public void setTypelist(List<OrderType> typelist) {
        this.typelist = typelist;
    }
}
