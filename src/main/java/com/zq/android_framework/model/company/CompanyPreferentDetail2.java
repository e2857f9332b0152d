package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyPreferentDetail2 implements Serializable {
    private String accesscount;
    private String addtime;
    private String captcha;
    private String createtime;
    private String downreason;
    private String endtime;
    private String explanation;
    private String firmid;
    private String firmname;
    private String frequency;
    private String id;
    private String isdown;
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

    public void setAccesscount(String accesscount) {
        this.accesscount = accesscount;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDownreason() {
        return downreason;
    }

    public void setDownreason(String downreason) {
        this.downreason = downreason;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public String getFirmname() {
        return firmname;
    }

    public void setFirmname(String firmname) {
        this.firmname = firmname;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsdown() {
        return isdown;
    }

    public void setIsdown(String isdown) {
        this.isdown = isdown;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrestatus() {
        return prestatus;
    }

    public void setPrestatus(String prestatus) {
        this.prestatus = prestatus;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getReceivedcount() {
        return receivedcount;
    }

    public void setReceivedcount(String receivedcount) {
        this.receivedcount = receivedcount;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserendtime() {
        return userendtime;
    }

    public void setUserendtime(String userendtime) {
        this.userendtime = userendtime;
    }

    public String getUserstarttime() {
        return userstarttime;
    }

    public void setUserstarttime(String userstarttime) {
        this.userstarttime = userstarttime;
    }

    public String getUsetype() {
        return usetype;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }
}
