/*
 * Describes one order in a list. It holds ids, ordercode, allprice and tradetype as Strings, a
 * list of GoodsInfo lines, an Orderstatusinfo object and a nested Firm with the company id and
 * name. OrderInfo keeps companyname as a plain field, but this class groups company data in Firm,
 * so code moving between the two must read it from different places. Accessors pass values through
 * and default to null.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class OrderListItem implements Serializable {
    private String allprice;
    /**
     * May be null. getFirm().getCompanyname() then throws NullPointerException, so check first.
     */
    private Firm firm;
    private List<GoodsInfo> goodslist;
    private String ordercode;
    private String orderid;
    private Orderstatusinfo orderstatusinfo;
    private String tradetype;

    public String getAllprice() {
        return allprice;
    }

    public void setAllprice(String allprice) {
        this.allprice = allprice;
    }

    public Firm getFirm() {
        return firm;
    }

    public void setFirm(Firm firm) {
        this.firm = firm;
    }

    public List<GoodsInfo> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodsInfo> goodslist) {
        this.goodslist = goodslist;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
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

    /**
     * Because it is static, a Firm needs no OrderListItem instance and can be built on its own. It
     * implements Serializable itself, which the outer class needs in order for its firm field to
     * serialize.
     */
    public static class Firm implements Serializable {
        private String companyid;
        private String companyname;

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }
    }
}
