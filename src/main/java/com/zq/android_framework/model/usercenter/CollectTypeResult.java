/*
 * Holds the root list of the CollectTypeInfo tree. The getter returns the list itself, which is
 * null until setTypelist is called.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class CollectTypeResult implements Serializable {
    private List<CollectTypeInfo> typelist;

    public List<CollectTypeInfo> getTypelist() {
        return typelist;
    }

    public void setTypelist(List<CollectTypeInfo> typelist) {
        this.typelist = typelist;
    }
}
