/*
 * A serializable holder for one news item with three string fields: an id, a firm id and a title.
 * Each is read and written through a plain getter and setter, and each stays null until set.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class ETNewsDetail implements Serializable {
    private String newid;
    private String firmid;
    private String newtitle;

    public String getNewid() {
        return newid;
    }

    public void setNewid(String newid) {
        this.newid = newid;
    }


    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public String getNewtitle() {
        return newtitle;
    }

    public void setNewtitle(String newtitle) {
        this.newtitle = newtitle;
    }

}
