/*
 * Serializable response that wraps one CarServiceLogDetail, under the field carserivcelogdetail,
 * with a ret string; the detail is null when not set, so read ret and check for null before use.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class CarServiceLogDetailResult implements Serializable {
    private CarServiceLogDetail carserivcelogdetail;
    private String ret;

    public CarServiceLogDetail getCarserivcelogdetail() {
        return carserivcelogdetail;
    }

    public void setCarserivcelogdetail(CarServiceLogDetail carserivcelogdetail) {
        this.carserivcelogdetail = carserivcelogdetail;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
