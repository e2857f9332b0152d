/*
 * Serializable result bean pairing a list of PushInfo entries with a ret string; both fields stay
 * null until their setters run.
 */
package com.zq.push.model;

import java.io.Serializable;
import java.util.List;

public class PushInfoResult implements Serializable {
    private List<PushInfo> list;
    private String ret;

    public List<PushInfo> getList() {
        return list;
    }

    public void setList(List<PushInfo> list) {
        this.list = list;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
