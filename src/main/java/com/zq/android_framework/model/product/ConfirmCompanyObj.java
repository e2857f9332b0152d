package com.zq.android_framework.model.product;

import java.io.Serializable;
import java.util.List;

public class ConfirmCompanyObj implements Serializable {
    private String companyID;
    private String companyName;
    private List<ConfirmProductObj> products;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public List<ConfirmProductObj> getProducts() {
        return products;
    }

    public void setProducts(List<ConfirmProductObj> products) {
        this.products = products;
    }
}
