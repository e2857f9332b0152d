/*
 * Read-only wrapper of a list of WinnerInfo entries and a ret status string.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class WinnersByItem implements Serializable {
    private List<WinnerInfo> list;
    private String ret;

    public List<WinnerInfo> getList() {
        return list;
    }

    public String getRet() {
        return ret;
    }
}
