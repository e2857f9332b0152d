/*
 * Serializable bean of three String fields with plain getters and setters. flag is kept as text,
 * so any check on it compares strings and must handle null.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class UseIsLogin implements Serializable {
    private String flag;
    private String goInfo;
    private String uid;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGoInfo() {
        return goInfo;
    }

    public void setGoInfo(String goInfo) {
        this.goInfo = goInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
