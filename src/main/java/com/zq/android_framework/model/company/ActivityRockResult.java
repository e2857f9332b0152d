/*
 * Getter-only response holding an ActivityRockInfo list and a ret string; the list may be null, so
 * check it before iterating.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class ActivityRockResult implements Serializable {
    private List<ActivityRockInfo> list;
    private String ret;

    public List<ActivityRockInfo> getList() {
        return list;
    }

    public String getRet() {
        return ret;
    }
}
