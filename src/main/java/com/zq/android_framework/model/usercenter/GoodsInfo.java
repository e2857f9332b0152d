/*
 * Describes one goods line as eight String fields, and both OrderInfo and OrderListItem hold lists
 * of these. price and count are separate texts, and nothing here combines them. Any total is left
 * to callers, which must parse both values and handle null or non-numeric text. Getters return
 * exactly what the setters stored, with null as the default.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
    private String attrvalue;
    private String captchatitle;
    private String count;
    private String firmid;
    private String id;
    private String img;
    private String name;
    /**
     * Kept as text, so a value such as "12.50" keeps its written form and is never rounded here.
     */
    private String price;

    public String getAttrvalue() {
        return attrvalue;
    }

    public void setAttrvalue(String attrvalue) {
        this.attrvalue = attrvalue;
    }

    public String getCaptchatitle() {
        return captchatitle;
    }

    public void setCaptchatitle(String captchatitle) {
        this.captchatitle = captchatitle;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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
}
