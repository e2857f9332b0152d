package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class PersonImg implements Serializable {
    private String info;
    private String ret;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
