/*
 * Holds addr, birth, email, mobile, sex and ret strings behind getters only. No method here
 * assigns a field, so each getter returns null unless the values are filled in without going
 * through these methods.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class MessageResult implements Serializable {
    private String addr;
    private String birth;
    private String email;
    private String mobile;
    private String ret;
    private String sex;

    public String getAddr() {
        return addr;
    }

    public String getBirth() {
        return birth;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRet() {
        return ret;
    }

    public String getSex() {
        return sex;
    }
}
