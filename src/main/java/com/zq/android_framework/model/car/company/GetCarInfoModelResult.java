/*
 * Holds a reply's ret and msg strings with one CompanyDedtailCarInfo in info, which is null when
 * the reply carries none; info is Serializable, so the reply can be serialized whole.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class GetCarInfoModelResult implements Serializable {
    private CompanyDedtailCarInfo info;
    private String msg;
    private String ret;

    public CompanyDedtailCarInfo getInfo() {
        return info;
    }

    public void setInfo(CompanyDedtailCarInfo info) {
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
