/*
 * Getter-only response holding one CompanyNewsDetail under info plus ret; info may be null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyNewsInfo implements Serializable {
    private CompanyNewsDetail info;
    private String ret;

    public CompanyNewsDetail getInfo() {
        return info;
    }

    public String getRet() {
        return ret;
    }
}
