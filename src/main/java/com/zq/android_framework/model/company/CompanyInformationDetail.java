package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyInformationDetail implements Serializable {
    private String firmid;

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }
}
