/*
 * Result carrying ret, msg and a UserAgreeInfo; it has no setters or constructor, so its fields
 * are filled only by reflection or deserialization and otherwise stay null.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class AgreeInfoResult implements Serializable {
    private String ret;
    private String msg;
    private UserAgreeInfo info;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public UserAgreeInfo getInfo() {
        return info;
    }
}
