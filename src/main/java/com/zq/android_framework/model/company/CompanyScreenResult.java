/*
 * Mutable pair of a CompanyInfo and a CompanyScreenInfo, each set on its own through its setter.
 * Each getter returns null until the matching setter has run, so callers should check both before
 * use.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyScreenResult implements Serializable {
    private CompanyInfo companyInfo;
    private CompanyScreenInfo companyScreenInfo;

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public CompanyScreenInfo getCompanyScreenInfo() {
        return companyScreenInfo;
    }

    public void setCompanyScreenInfo(CompanyScreenInfo companyScreenInfo) {
        this.companyScreenInfo = companyScreenInfo;
    }
}
