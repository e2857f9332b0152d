package com.zq.android_framework.model;

import java.io.Serializable;

public class ETNewsResult implements Serializable {
    private String newlist;

    public String getNewlist() {
        return newlist;
    }

    public void setNewlist(String newlist) {
        this.newlist = newlist;
    }
}
