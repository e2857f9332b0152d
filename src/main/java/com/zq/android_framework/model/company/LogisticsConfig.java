/*
 * Read-only wrapper of a list of LogisticsConfigDetail entries plus msg and ret strings. The list
 * stays null, not empty, when nothing has filled it.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class LogisticsConfig implements Serializable {
    private List<LogisticsConfigDetail> list;
    private String msg;
    private String ret;

    public List<LogisticsConfigDetail> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public String getRet() {
        return ret;
    }
}
