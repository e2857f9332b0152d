package com.zq.android_framework.model;

import java.io.Serializable;

public class Departs implements Serializable {
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
