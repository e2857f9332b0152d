/*
 * Holds a reply with ret, msg, status and ductid strings, each stored and returned unchanged.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class UserResult implements Serializable {
    private String ductid;
    private String msg;
    private String ret;
    /**
     * status is separate from ret; both stay as text, and nothing here links or checks them.
     */
    private String status;

    public String getDuctid() {
        return ductid;
    }

    public void setDuctid(String ductid) {
        this.ductid = ductid;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
