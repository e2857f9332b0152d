/*
 * Read-only wrapper of a ParamInfo list and a ret status string. Both may be null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class ParamResult implements Serializable {
    private List<ParamInfo> list;
    private String ret;

    public List<ParamInfo> getList() {
        return list;
    }

    public String getRet() {
        return ret;
    }
}
