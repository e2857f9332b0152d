/*
 * Serializable bean of ten String fields with plain getters and setters and no checks. It repeats
 * several field names of PreCaptchaModel but shares no base type with it, so values move between
 * the two only field by field.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class SaleHead implements Serializable {
    /**
     * frequency sits beside leavefrequency as its own value, and nothing here checks one against
     * the other.
     */
    private String frequency;
    private String leavefrequency;
    private String leavemoney;
    private String money;
    private String name;
    /**
     * preid and userid are text ids, so they are compared as strings and are null until set.
     */
    private String preid;
    /**
     * rebate and the money fields are text; parse them and handle null or non-numeric values
     * before any arithmetic.
     */
    private String rebate;
    private String title;
    private String userid;
    private String usetype;

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getLeavefrequency() {
        return leavefrequency;
    }

    public void setLeavefrequency(String leavefrequency) {
        this.leavefrequency = leavefrequency;
    }

    public String getLeavemoney() {
        return leavemoney;
    }

    public void setLeavemoney(String leavemoney) {
        this.leavemoney = leavemoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreid() {
        return preid;
    }

    public void setPreid(String preid) {
        this.preid = preid;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsetype() {
        return usetype;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }
}
