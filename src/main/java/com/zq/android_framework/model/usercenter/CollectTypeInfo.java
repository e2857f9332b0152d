/*
 * Forms a tree in which each node has an id, a value and a childlist of further CollectTypeInfo
 * nodes. CollectTypeResult holds the top-level list.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class CollectTypeInfo implements Serializable {
    /**
     * A leaf may have a null or an empty childlist, and code walking the tree recursively must
     * treat both as a leaf. Serializing a node writes its whole subtree.
     */
    private List<CollectTypeInfo> childlist;
    private String id;
    private String value;

    public List<CollectTypeInfo> getChildlist() {
        return childlist;
    }

    public void setChildlist(List<CollectTypeInfo> childlist) {
        this.childlist = childlist;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
