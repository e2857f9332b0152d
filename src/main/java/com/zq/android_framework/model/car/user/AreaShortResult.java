/*
 * Holds a ret string and a list of AreaShort entries; there is no msg field, and the list is null
 * until set.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;
import java.util.List;

public class AreaShortResult implements Serializable {
    private List<AreaShort> list;
    private String ret;

    public List<AreaShort> getList() {
        return list;
    }

    public void setList(List<AreaShort> list) {
        this.list = list;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
