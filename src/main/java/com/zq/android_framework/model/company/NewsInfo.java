/*
 * Read-only record of one news item with id, firmid, name and createtime, all strings. Createtime
 * is returned unparsed, so any date handling happens in the caller.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class NewsInfo implements Serializable {
    private String createtime;
    private String firmid;
    private String id;
    private String name;

    public String getCreatetime() {
        return createtime;
    }

    public String getFirmid() {
        return firmid;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
