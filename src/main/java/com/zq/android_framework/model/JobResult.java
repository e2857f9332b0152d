package com.zq.android_framework.model;

import java.io.Serializable;

public class JobResult implements Serializable {
    private String recruitlist;

    public String getRecruitlist() {
        return recruitlist;
    }

    public void setRecruitlist(String recruitlist) {
        this.recruitlist = recruitlist;
    }
}
