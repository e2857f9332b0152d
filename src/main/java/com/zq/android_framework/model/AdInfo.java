/*
 * Holds one entry of ScreensInfo's adlist as four strings (id, imgurl, title, url) with plain
 * accessors that neither validate nor default, so unset fields read as null.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class AdInfo implements Serializable {
    private String id;
    private String imgurl;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
