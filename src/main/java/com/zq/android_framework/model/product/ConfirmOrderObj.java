package com.zq.android_framework.model.product;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderObj implements Serializable {
    private List<ConfirmCompanyObj> companys;

    public List<ConfirmCompanyObj> getCompanys() {
        return companys;
    }

    public void setCompanys(List<ConfirmCompanyObj> companys) {
        this.companys = companys;
    }
}
