/*
 * Wraps comlist, a list of CompanyDetail; the getter returns the stored list itself, so callers
 * share it and can mutate it.
 */
package com.zq.android_framework.model;

import com.zq.android_framework.model.company.CompanyDetail;
import java.io.Serializable;
import java.util.List;

public class ComInfo implements Serializable {
    private List<CompanyDetail> comlist;

    public List<CompanyDetail> getComlist() {
        return comlist;
    }

    public void setComlist(List<CompanyDetail> comlist) {
        this.comlist = comlist;
    }
}
