/*
 * Wraps a list of MyWinInfo rows and a ret string. The list is returned as stored, is null until
 * setList runs, and may be empty.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class MyWinResult implements Serializable {
    private List<MyWinInfo> list;
    private String ret;

    public List<MyWinInfo> getList() {
        return list;
    }

    public void setList(List<MyWinInfo> list) {
        this.list = list;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
