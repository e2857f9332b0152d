/*
 * Serializable result bean wrapping one PushServiceInfo with msg and ret strings; each field stays
 * null until its setter runs, and getInfo returns the same object that was set.
 */
package com.zq.push.model;

import java.io.Serializable;

public class PushServiceResult implements Serializable {
    private PushServiceInfo info;
    private String msg;
    private String ret;

    public PushServiceInfo getInfo() {
        return info;
    }

    public void setInfo(PushServiceInfo info) {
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
