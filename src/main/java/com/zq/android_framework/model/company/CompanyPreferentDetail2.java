/*
 * Getter-only serializable record with 24 string fields covering an id, firm data, money amounts,
 * count-like values, two time windows, status flags and text. Every getter returns the stored
 * string as is, so amounts such as money, leavemoney and rebate, values such as frequency and
 * leavefrequency, and all times must be parsed by the caller and may be null. No method relates
 * the fields to one another: nothing here derives the leave values from totals or checks that a
 * time falls inside a window.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyPreferentDetail2 implements Serializable {
    private String accesscount;
    private String addtime;
    private String captcha;
    private String createtime;
    private String downreason;
    /**
     * starttime and endtime form one pair and userstarttime and userendtime another; nothing here
     * checks that the start precedes the end in either pair.
     */
    private String endtime;
    private String explanation;
    private String firmid;
    private String firmname;
    private String frequency;
    private String id;
    /**
     * Flag kept as text; nothing here reads it together with prestatus or downreason.
     */
    private String isdown;
    /**
     * Like leavemoney, it is stored as given, not computed from frequency or receivedcount.
     */
    private String leavefrequency;
    private String leavemoney;
    private String money;
    private String number;
    private String prestatus;
    private String rebate;
    private String receivedcount;
    private String starttime;
    private String title;
    private String userendtime;
    private String userstarttime;
    private String usetype;

    public String getAccesscount() {
        return accesscount;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDownreason() {
        return downreason;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getFirmid() {
        return firmid;
    }

    public String getFirmname() {
        return firmname;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getId() {
        return id;
    }

    public String getIsdown() {
        return isdown;
    }

    public String getLeavefrequency() {
        return leavefrequency;
    }

    public String getLeavemoney() {
        return leavemoney;
    }

    public String getMoney() {
        return money;
    }

    public String getNumber() {
        return number;
    }

    public String getPrestatus() {
        return prestatus;
    }

    public String getRebate() {
        return rebate;
    }

    public String getReceivedcount() {
        return receivedcount;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTitle() {
        return title;
    }

    public String getUserendtime() {
        return userendtime;
    }

    public String getUserstarttime() {
        return userstarttime;
    }

    public String getUsetype() {
        return usetype;
    }
}
