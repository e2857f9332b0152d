package com.zq.android_framework.model;

import java.io.Serializable;

public class ScreensInfo implements Serializable {
    private String adlist;

    public String getAdlist() {
        return adlist;
    }

    public void setAdlist(String adlist) {
        this.adlist = adlist;
    }
}
