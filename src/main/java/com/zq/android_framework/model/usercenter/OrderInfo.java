/*
 * Describes one order with String fields for contact, address, company, dates, freight and totals,
 * plus a list of GoodsInfo lines and an Orderstatusinfo object. Accessors pass values through
 * unchanged and default to null. allprice is stored apart from the goods lines and is never
 * recomputed from their price and count, so it can disagree with them if either side is edited.
 * createtime, expiredate and endexpiredate are raw Strings that need parsing before they can be
 * compared.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
    private String addr;
    private String allprice;
    private String code;
    private String companyname;
    private String companytel;
    private String contact;
    private String createtime;
    private String endexpiredate;
    private String expiredate;
    private String freightname;
    private List<GoodsInfo> goodslist;
    private String mobilephone;
    /**
     * May be null, so readers must check it before calling methods on it.
     */
    private Orderstatusinfo orderstatusinfo;
    private String tradetype;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAllprice() {
        return allprice;
    }

    public void setAllprice(String allprice) {
        this.allprice = allprice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanytel() {
        return companytel;
    }

    public void setCompanytel(String companytel) {
        this.companytel = companytel;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEndexpiredate() {
        return endexpiredate;
    }

    public void setEndexpiredate(String endexpiredate) {
        this.endexpiredate = endexpiredate;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    /**
     * Returns the stored list itself, so a caller changing it changes this order's goods without
     * touching allprice.
     */
    public List<GoodsInfo> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodsInfo> goodslist) {
        this.goodslist = goodslist;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public Orderstatusinfo getOrderstatusinfo() {
        return orderstatusinfo;
    }

    public void setOrderstatusinfo(Orderstatusinfo orderstatusinfo) {
        this.orderstatusinfo = orderstatusinfo;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }
}
