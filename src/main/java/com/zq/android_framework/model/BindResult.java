/*
 * Mutable holder of three strings, bind, msg and ret, with plain accessors; ret is a String, so
 * any status check is a text comparison, not a numeric one.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class BindResult implements Serializable {
    private String bind;
    private String msg;
    private String ret;

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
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
