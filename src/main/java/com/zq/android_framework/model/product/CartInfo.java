/*
 * Mutable record of one cart line: goods fields (goodsid, goodsname, goodsimg, attrvalue,
 * detailid), firm fields (firmid, firmname), plus id, count, price, stock and tradetype, all
 * strings. Carts groups these lines in spcartlist, and CartResult holds the Carts. Every setter
 * stores its value as given, so nothing here checks that count stays within stock.
 */
package com.zq.android_framework.model.product;

import java.io.Serializable;

public class CartInfo implements Serializable {
    private String attrvalue;
    /**
     * count, price and stock are strings, so a line total needs both count and price parsed. For
     * example, count "3" and price "12.50" give 37.50. Null or non-numeric text makes the parse
     * fail.
     */
    private String count;
    private String detailid;
    private String firmid;
    private String firmname;
    private String goodsid;
    private String goodsimg;
    private String goodsname;
    /**
     * id, goodsid and detailid are three separate identifiers kept side by side. The setters do
     * not tie them together.
     */
    private String id;
    private String price;
    private String stock;
    private String tradetype;

    public String getAttrvalue() {
        return attrvalue;
    }

    public void setAttrvalue(String attrvalue) {
        this.attrvalue = attrvalue;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDetailid() {
        return detailid;
    }

    public void setDetailid(String detailid) {
        this.detailid = detailid;
    }

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public String getFirmname() {
        return firmname;
    }

    public void setFirmname(String firmname) {
        this.firmname = firmname;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsimg() {
        return goodsimg;
    }

    public void setGoodsimg(String goodsimg) {
        this.goodsimg = goodsimg;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }
}
