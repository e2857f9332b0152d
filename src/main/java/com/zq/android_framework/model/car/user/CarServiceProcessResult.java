/*
 * Serializable response that pairs a list of CarServiceProcessInfo steps, stored under
 * carserivceprocesslog_list, with a ret string. The list keeps whatever order it was given;
 * nothing here sorts steps by time or checks ret.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;
import java.util.List;

public class CarServiceProcessResult implements Serializable {
    private List<CarServiceProcessInfo> carserivceprocesslog_list;
    private String ret;

    public List<CarServiceProcessInfo> getCarserivceprocesslog_list() {
        return carserivceprocesslog_list;
    }

    public void setCarserivceprocesslog_list(List<CarServiceProcessInfo> carserivceprocesslog_list) {
        this.carserivceprocesslog_list = carserivceprocesslog_list;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
