/*
 * Read-only wrapper that pairs an adlist of CompanyAdInfo entries with a ret status string. Both
 * stay null unless filled from outside.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyScreenInfo implements Serializable {
    private List<CompanyAdInfo> adlist;
    private String ret;

    public List<CompanyAdInfo> getAdlist() {
        return adlist;
    }

    public String getRet() {
        return ret;
    }
}
