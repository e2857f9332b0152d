/*
 * Wraps a list of TypeInfo entries under the single field list, which stays null until it is set.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class TypesInfo implements Serializable {
    private List<TypeInfo> list;

    public List<TypeInfo> getList() {
        return list;
    }

    public void setList(List<TypeInfo> list) {
        this.list = list;
    }
}
