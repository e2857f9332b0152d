/*
 * A serializable holder of two texts, msg and ret, each set and read through a plain getter and
 * setter.
 */
package com.zq.common.js;

import java.io.Serializable;

public class JsResultInfo implements Serializable {
    private String msg;
    private String ret;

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
