package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyFirstPanelResult implements Serializable {
    private String firstlist;

    public String getFirstlist() {
        return firstlist;
    }

    public void setFirstlist(String firstlist) {
        this.firstlist = firstlist;
    }
}
