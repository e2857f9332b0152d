/*
 * Entry of RecomResult.recomlist and MenuProducts.products that holds firmid, id, img, name, price
 * and url as strings with plain accessors.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class RecomDetail implements Serializable {
    private String firmid;
    private String id;
    private String img;
    private String name;
    /**
     * price is text and keeps whatever format was set; numeric comparisons or sums need parsing
     * and a null check.
     */
    private String price;
    private String url;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
