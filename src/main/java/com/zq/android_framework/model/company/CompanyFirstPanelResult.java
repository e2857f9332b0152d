/*
 * Getter-only wrapper around a CompanyFirstPanel list under firstlist, with no status field.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyFirstPanelResult implements Serializable {
    private List<CompanyFirstPanel> firstlist;

    public List<CompanyFirstPanel> getFirstlist() {
        return firstlist;
    }
}
