package com.zq.android_framework.model;

import java.io.Serializable;

public class RecomResult implements Serializable {
    private String recomlist;

    public String getRecomlist() {
        return recomlist;
    }

    public void setRecomlist(String recomlist) {
        this.recomlist = recomlist;
    }
}
