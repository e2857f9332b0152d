/*
 * Serializable bean of eight String fields, each with a plain getter and setter and no checks.
 * userid and ret are text like the rest, so ids and status values are compared as strings and are
 * null until set.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class PersonResult implements Serializable {
    private String headimg;
    private String mobile;
    /**
     * nickname, truename and username are separate fields; nothing here falls back from one to
     * another when one is empty.
     */
    private String nickname;
    private String ret;
    private String truename;
    /**
     * Spelled usercodeing; the getter and setter keep that spelling, so renaming the field alone
     * leaves the bean property name unchanged.
     */
    private String usercodeing;
    private String userid;
    private String username;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getUsercodeing() {
        return usercodeing;
    }

    public void setUsercodeing(String usercodeing) {
        this.usercodeing = usercodeing;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
