/*
 * Serializable bean of seven String fields with plain getters and setters; it performs no
 * validation and computes nothing.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class PreCaptchaModel implements Serializable {
    private String id;
    /**
     * leavefrequency and leavemoney are stored apart from money; nothing here derives one from
     * another or keeps them consistent.
     */
    private String leavefrequency;
    private String leavemoney;
    private String money;
    /**
     * rebate and money are text, so callers must parse them and handle null or non-numeric values
     * before doing arithmetic.
     */
    private String rebate;
    private String title;
    private String usetype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUsetype() {
        return usetype;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }
}
