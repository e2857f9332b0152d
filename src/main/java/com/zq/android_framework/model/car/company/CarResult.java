/*
 * Holds a reply's ret and msg strings with one company CarInfo in info. CarInfo is Serializable
 * too, so the whole reply can be serialized; info is null when absent.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class CarResult implements Serializable {
    private String ret;
    private String msg;
    private CarInfo info;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CarInfo getInfo() {
        return info;
    }

    public void setInfo(CarInfo info) {
        this.info = info;
    }
}
