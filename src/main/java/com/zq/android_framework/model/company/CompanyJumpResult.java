/*
 * Getter-only response holding a ret string and a CompanyJumpInfo list; the list may be null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyJumpResult implements Serializable {
    private String ret;
    private List<CompanyJumpInfo> list;

    public String getRet() {
        return ret;
    }

    public List<CompanyJumpInfo> getList() {
        return list;
    }
}
