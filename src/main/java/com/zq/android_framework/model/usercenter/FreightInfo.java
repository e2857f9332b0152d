/*
 * Holds one freight option as id, name and price strings, and GetShoppingInfoResult keeps a list
 * of these. freightprice is text, so a caller that adds it to a total must parse it. A null or
 * non-numeric value will make that parse fail.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class FreightInfo implements Serializable {
    private String freightid;
    private String freightname;
    private String freightprice;

    public String getFreightid() {
        return freightid;
    }

    public void setFreightid(String freightid) {
        this.freightid = freightid;
    }

    public String getFreightname() {
        return freightname;
    }

    public void setFreightname(String freightname) {
        this.freightname = freightname;
    }

    public String getFreightprice() {
        return freightprice;
    }

    public void setFreightprice(String freightprice) {
        this.freightprice = freightprice;
    }
}
