/*
 * Getter-only response holding a CompanyJobDetail list under recruitlist plus a ret string; the
 * list may be null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyJobInfo implements Serializable {
    private List<CompanyJobDetail> recruitlist;
    private String ret;

    public List<CompanyJobDetail> getRecruitlist() {
        return recruitlist;
    }

    public String getRet() {
        return ret;
    }
}
