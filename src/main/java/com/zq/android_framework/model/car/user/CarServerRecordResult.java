/*
 * Serializable wrapper for a list of CarServerRecord entries; unlike CarServerConfigResult, it has
 * no ret or msg field.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;
import java.util.List;

public class CarServerRecordResult implements Serializable {
    private List<CarServerRecord> list;

    public List<CarServerRecord> getList() {
        return list;
    }

    public void setList(List<CarServerRecord> list) {
        this.list = list;
    }
}
