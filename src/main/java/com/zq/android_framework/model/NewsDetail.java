/*
 * Holds the eight strings of a single news item, content, source and relevancename among them,
 * with plain accessors. Unlike NewInfo it has no id, firmid or typeid, so this object alone cannot
 * be traced back to its list entry.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class NewsDetail implements Serializable {
    /**
     * content is stored exactly as set; no length limit or escaping applies.
     */
    private String content;
    private String createtime;
    private String img;
    private String relevancename;
    /**
     * Counts arrive as text; parse them before any arithmetic and guard against null.
     */
    private String reviewcount;
    private String source;
    private String supportcount;
    private String title;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRelevancename() {
        return relevancename;
    }

    public void setRelevancename(String relevancename) {
        this.relevancename = relevancename;
    }

    public String getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(String reviewcount) {
        this.reviewcount = reviewcount;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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
}
