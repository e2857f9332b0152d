package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class WinnerNameResult implements Serializable {
    private String list;
    private String ret;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
