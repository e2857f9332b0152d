/*
 * Holds a login reply: the ret and msg status strings, the user's ID and names, a head image value
 * and a list of Power entries. Every value is stored and returned unchanged, with no checks, so
 * any of them may be null.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class UserLoginResult implements Serializable {
    private String headimg;
    private String msg;
    private String nickname;
    /**
     * Null when the reply has no powers; the getter returns the same list object that was set, so
     * changes made to it are seen here.
     */
    private List<Power> powers;
    private String ret;
    private String truename;
    private String userid;
    private String username;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<Power> getPowers() {
        return powers;
    }

    public void setPowers(List<Power> powers) {
        this.powers = powers;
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
