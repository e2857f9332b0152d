package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class ProcessResult implements Serializable {
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
