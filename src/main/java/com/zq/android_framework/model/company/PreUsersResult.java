/*
 * Read-only wrapper of a list of PreUsersResultItem entries. The list is null when it was never
 * filled.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class PreUsersResult implements Serializable {
    private List<PreUsersResultItem> list;

    public List<PreUsersResultItem> getList() {
        return list;
    }
}
