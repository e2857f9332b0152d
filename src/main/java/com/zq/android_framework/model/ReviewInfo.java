/*
 * Holds one entry of ReviewsInfo.list as the content, createtime, headimg and username strings,
 * with plain accessors.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class ReviewInfo implements Serializable {
    private String content;
    /**
     * createtime is a string kept in whatever format was set, so ordering by it is textual unless
     * it is parsed.
     */
    private String createtime;
    private String headimg;
    private String username;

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

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
