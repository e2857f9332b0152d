package com.zq.android_framework.model.car.company;

import com.zq.android_framework.model.car.user.CarInfo;
import java.io.Serializable;

public class CarResult implements Serializable {
    private CarInfo info;
    private String msg;
    private String ret;

    public CarInfo getInfo() {
        return info;
    }

    public void setInfo(CarInfo info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
