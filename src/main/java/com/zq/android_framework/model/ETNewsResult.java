/*
 * Wraps newlist, a list of ETNewsDetail, which is stored as given and returned by reference.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class ETNewsResult implements Serializable {
    private List<ETNewsDetail> newlist;

    public List<ETNewsDetail> getNewlist() {
        return newlist;
    }

    public void setNewlist(List<ETNewsDetail> newlist) {
        this.newlist = newlist;
    }
}
