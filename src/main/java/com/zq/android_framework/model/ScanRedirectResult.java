package com.zq.android_framework.model;

import java.io.Serializable;

public class ScanRedirectResult implements Serializable {
    private String ret;
    private String scconfig;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getScconfig() {
        return scconfig;
    }

    public void setScconfig(String scconfig) {
        this.scconfig = scconfig;
    }
}
