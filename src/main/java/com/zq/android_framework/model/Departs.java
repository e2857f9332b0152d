/*
 * Wraps the top-level list of DepartInfo nodes; each node may hold its own nested list.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class Departs implements Serializable {
    private List<DepartInfo> list;

    public List<DepartInfo> getList() {
        return list;
    }

    public void setList(List<DepartInfo> list) {
        this.list = list;
    }
}
