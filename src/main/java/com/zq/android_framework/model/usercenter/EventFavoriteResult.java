/*
 * Holds a List of EventInfo items. The getter hands back the stored list, which is null until
 * setList runs.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class EventFavoriteResult implements Serializable {
    private List<EventInfo> list;

    public List<EventInfo> getList() {
        return list;
    }

    public void setList(List<EventInfo> list) {
        this.list = list;
    }
}
