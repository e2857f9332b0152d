/*
 * Serializable wrapper that carries a list of CarInfo entries; the list stays null until setList
 * supplies one.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;
import java.util.List;

public class CarInfoResult implements Serializable {
    private List<CarInfo> list;

    public List<CarInfo> getList() {
        return list;
    }

    public void setList(List<CarInfo> list) {
        this.list = list;
    }
}
