/*
 * Pairs a list of NewInfo with a ret string; unlike NewsResult the list field is named list, and
 * both fields start null.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class STNewsInfo implements Serializable {
    private List<NewInfo> list;
    private String ret;

    public List<NewInfo> getList() {
        return list;
    }

    public void setList(List<NewInfo> list) {
        this.list = list;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
