/*
 * Serializable holder of four String fields, each with a plain getter and setter and no checks.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class PayOrderResult implements Serializable {
    private String msg;
    private String paycode;
    private String payid;
    /**
     * ret is kept as text, so a status check has to compare strings, and it is null when unset.
     */
    private String ret;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
