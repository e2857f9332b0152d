package com.zq.android_framework.model.company;

import java.io.Serializable;

public class AttentionUser implements Serializable {
    private String mobile;
    private String userid;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
