/*
 * Tree node made of an id string, a value string and a childlist of further nodes of this same
 * type. Recursive walks must stop when childlist is null or empty.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class UnitOrMemberTypeInfo implements Serializable {
    private List<UnitOrMemberTypeInfo> childlist;
    private String id;
    private String value;

    public List<UnitOrMemberTypeInfo> getChildlist() {
        return childlist;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
