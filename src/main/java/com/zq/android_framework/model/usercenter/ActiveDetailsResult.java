/*
 * Pairs an ActiveDetails object with msg and ret strings. All three are null until set. info can
 * be null even when ret or msg hold values, since nothing here ties them together.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class ActiveDetailsResult implements Serializable {
    private ActiveDetails info;
    private String msg;
    private String ret;

    public ActiveDetails getInfo() {
        return info;
    }

    public void setInfo(ActiveDetails info) {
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
