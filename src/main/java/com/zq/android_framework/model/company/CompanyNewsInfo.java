package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyNewsInfo implements Serializable {
    private CompanyNewsDetail info;
    private String ret;

    public CompanyNewsDetail getInfo() {
        return info;
    }

    public void setInfo(CompanyNewsDetail info) {
        this.info = info;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
