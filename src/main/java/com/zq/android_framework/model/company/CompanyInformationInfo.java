package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyInformationInfo implements Serializable {
    private String infolist;
    private String ret;

    public String getInfolist() {
        return infolist;
    }

    public void setInfolist(String infolist) {
        this.infolist = infolist;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
