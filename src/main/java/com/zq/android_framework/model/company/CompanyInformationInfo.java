/*
 * Getter-only response holding a CompanyInformationDetail list under infolist plus a ret string;
 * the list may be null, so check it before iterating.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyInformationInfo implements Serializable {
    private List<CompanyInformationDetail> infolist;
    private String ret;

    public List<CompanyInformationDetail> getInfolist() {
        return infolist;
    }

    public String getRet() {
        return ret;
    }
}
