/*
 * Serializable wrapper that holds a list of CarModel entries; the list is null until setList
 * supplies one.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;
import java.util.List;

public class CarModelResult implements Serializable {
    private List<CarModel> list;

    public List<CarModel> getList() {
        return list;
    }

    public void setList(List<CarModel> list) {
        this.list = list;
    }
}
