/*
 * Holds carsid alongside the msg and ret strings with plain accessors; all three start null and
 * are stored as given, with no trimming or checks.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class Current implements Serializable {
    private String carsid;
    private String msg;
    private String ret;

    public String getCarsid() {
        return carsid;
    }

    public void setCarsid(String carsid) {
        this.carsid = carsid;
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
