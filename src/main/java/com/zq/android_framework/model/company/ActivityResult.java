/*
 * Getter-only response holding one ActivitiesInfo and a ret string; info is null unless
 * deserialization or reflection filled it.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class ActivityResult implements Serializable {
    private ActivitiesInfo info;
    private String ret;

    public ActivitiesInfo getInfo() {
        return info;
    }

    public String getRet() {
        return ret;
    }
}
