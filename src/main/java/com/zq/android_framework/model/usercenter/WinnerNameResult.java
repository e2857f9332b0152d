/*
 * Serializable holder of a list of Strings plus a ret String; getList returns the stored list
 * itself, which is null until set.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class WinnerNameResult implements Serializable {
    private List<String> list;
    private String ret;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
