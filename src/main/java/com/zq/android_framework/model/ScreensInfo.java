/*
 * Wraps adlist, the list of AdInfo entries, which is stored and returned by reference.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class ScreensInfo implements Serializable {
    private List<AdInfo> adlist;

    public List<AdInfo> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdInfo> adlist) {
        this.adlist = adlist;
    }
}
