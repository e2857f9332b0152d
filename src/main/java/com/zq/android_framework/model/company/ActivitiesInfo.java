package com.zq.android_framework.model.company;

import java.io.Serializable;

public class ActivitiesInfo implements Serializable {
    private String companyid;
    private String downreason;
    private String enddate;
    private String faceimg;
    private String interestcount;
    private String murl;
    private String publishdate;
    private String startdate;
    private String status;
    private String title;

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getDownreason() {
        return downreason;
    }

    public void setDownreason(String downreason) {
        this.downreason = downreason;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getFaceimg() {
        return faceimg;
    }

    public void setFaceimg(String faceimg) {
        this.faceimg = faceimg;
    }

    public String getInterestcount() {
        return interestcount;
    }

    public void setInterestcount(String interestcount) {
        this.interestcount = interestcount;
    }

    public String getMurl() {
        return murl;
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
