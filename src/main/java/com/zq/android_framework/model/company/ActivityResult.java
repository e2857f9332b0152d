package com.zq.android_framework.model.company;

import java.io.Serializable;

public class ActivityResult implements Serializable {
    private ActivitiesInfo info;
    private String ret;

    public ActivitiesInfo getInfo() {
        return info;
    }

    public void setInfo(ActivitiesInfo info) {
        this.info = info;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
