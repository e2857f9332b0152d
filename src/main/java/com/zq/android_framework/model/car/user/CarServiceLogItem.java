/*
 * Serializable name and price pair used for every entry in the three lists of CarServiceLogDetail;
 * price stays a string and is never parsed here.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class CarServiceLogItem implements Serializable {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
