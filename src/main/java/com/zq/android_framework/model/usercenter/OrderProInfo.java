/*
 * Serializable bean of eight String fields, each with a plain getter and setter and no checks.
 * Nothing ties the fields together, so a value such as totalmoney is stored as given rather than
 * computed from count and price.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class OrderProInfo implements Serializable {
    private String comid;
    /**
     * Count, price and the money fields are text, not numbers, so callers must parse them and cope
     * with null or non-numeric values before any arithmetic.
     */
    private String count;
    private String predeductid;
    private String price;
    private String proid;
    private String totalmoney;
    private String usecount;
    private String usemoney;

    public String getComid() {
        return comid;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPredeductid() {
        return predeductid;
    }

    public void setPredeductid(String predeductid) {
        this.predeductid = predeductid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getUsecount() {
        return usecount;
    }

    public void setUsecount(String usecount) {
        this.usecount = usecount;
    }

    public String getUsemoney() {
        return usemoney;
    }

    public void setUsemoney(String usemoney) {
        this.usemoney = usemoney;
    }
}
