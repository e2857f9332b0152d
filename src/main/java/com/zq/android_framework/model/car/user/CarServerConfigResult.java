/*
 * Serializable response that holds a list of CarServerConfig entries together with msg and ret
 * strings. No accessor checks or converts ret, so callers must read it and handle a null list
 * themselves.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;
import java.util.List;

public class CarServerConfigResult implements Serializable {
    private List<CarServerConfig> list;
    private String msg;
    private String ret;

    public List<CarServerConfig> getList() {
        return list;
    }

    public void setList(List<CarServerConfig> list) {
        this.list = list;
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
