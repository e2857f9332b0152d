/*
 * Holds one product's details as plain String fields plus two nested lists: prodetaillist of
 * PropertyDetail entries and propertylist of PropertyInfo groups, whose valuelist entries are
 * PropertyValue pairs. Nothing is computed here. Each getter returns what the matching setter
 * stored, or null if it was never set. Prices, ids and flags are all Strings, so callers must
 * parse them before any arithmetic or comparison. A null or non-numeric value will make a numeric
 * parse throw.
 */
package com.zq.android_framework.model.product;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable means every field must serialize too. The element types of both lists implement
 * Serializable, but the List objects stored at runtime must also be serializable implementations.
 */
public class GoodsDetail implements Serializable {
    private String companyname;
    private String defaultid;
    private String firmid;
    private String haspay;
    private String img;
    private String linkbuyurl;
    private String oldprice;
    /**
     * price, oldprice and prodetailid have same-named fields in each PropertyDetail entry. This
     * class keeps its own copies and never syncs them with the list, so changing one side leaves
     * the other as it was.
     */
    private String price;
    private String prodetailid;
    private List<PropertyDetail> prodetaillist;
    private List<PropertyInfo> propertylist;
    private String title;
    private String tradetype;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getDefaultid() {
        return defaultid;
    }

    public void setDefaultid(String defaultid) {
        this.defaultid = defaultid;
    }

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public String getHaspay() {
        return haspay;
    }

    public void setHaspay(String haspay) {
        this.haspay = haspay;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLinkbuyurl() {
        return linkbuyurl;
    }

    public void setLinkbuyurl(String linkbuyurl) {
        this.linkbuyurl = linkbuyurl;
    }

    public String getOldprice() {
        return oldprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProdetailid() {
        return prodetailid;
    }

    public void setProdetailid(String prodetailid) {
        this.prodetailid = prodetailid;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<PropertyDetail> getProdetaillist() {
        return prodetaillist;
    }

    /**
     * Stores the reference it is given. Null is accepted and is later returned as null.
     */
    public void setProdetaillist(List<PropertyDetail> prodetaillist) {
        this.prodetaillist = prodetaillist;
    }

    public List<PropertyInfo> getPropertylist() {
        return propertylist;
    }

    public void setPropertylist(List<PropertyInfo> propertylist) {
        this.propertylist = propertylist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }
}
