/*
 * Serializable wrapper that holds the CarServiceLogInfo summary rows under the field
 * carserivceloglist; the list is null until it is set.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;
import java.util.List;

public class CarServiceLogResult implements Serializable {
    private List<CarServiceLogInfo> carserivceloglist;

    public List<CarServiceLogInfo> getCarserivceloglist() {
        return carserivceloglist;
    }

    public void setCarserivceloglist(List<CarServiceLogInfo> carserivceloglist) {
        this.carserivceloglist = carserivceloglist;
    }
}
