/*
 * Read-only wrapper of a list of UnitOrMenberItemInfo entries and a ret status string. Either may
 * be null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class UnitOrMenberInfos implements Serializable {
    private List<UnitOrMenberItemInfo> list;
    private String ret;

    public List<UnitOrMenberItemInfo> getList() {
        return list;
    }

    public String getRet() {
        return ret;
    }
}
