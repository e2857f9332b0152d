/*
 * Holds one item of NewsResult.newslist, STNewsInfo.list or TourInfo.newsModels as ten strings
 * with plain accessors. Every field, the ids, times and counts included, is a String, so numeric
 * use needs parsing, and the caller must handle a null or non-numeric value.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class NewInfo implements Serializable {
    private String companytype;
    private String content;
    private String createtime;
    private String firmid;
    private String id;
    private String img;
    /**
     * reviewcount and supportcount are text; arithmetic needs Integer.parseInt or a similar call,
     * which throws on null or non-numeric input.
     */
    private String reviewcount;
    private String supportcount;
    private String title;
    /**
     * typeid is text, so comparing it with an enum's int value needs a conversion first.
     */
    private String typeid;

    public String getCompanytype() {
        return companytype;
    }

    public void setCompanytype(String companytype) {
        this.companytype = companytype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(String reviewcount) {
        this.reviewcount = reviewcount;
    }

    public String getSupportcount() {
        return supportcount;
    }

    public void setSupportcount(String supportcount) {
        this.supportcount = supportcount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
}
