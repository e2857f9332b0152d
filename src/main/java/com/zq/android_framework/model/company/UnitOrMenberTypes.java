/*
 * Read-only wrapper holding the top-level list of UnitOrMemberTypeInfo tree nodes.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class UnitOrMenberTypes implements Serializable {
    private List<UnitOrMemberTypeInfo> typelist;

    public List<UnitOrMemberTypeInfo> getTypelist() {
        return typelist;
    }
}
