/*
 * One entry of GoodsDetail's prodetaillist, made of five String fields behind plain accessors with
 * no checks. Its prodetailid, price and oldprice have the same names as fields in GoodsDetail.
 * avids is kept as one String and is never split or checked here.
 */
package com.zq.android_framework.model.product;

import java.io.Serializable;

public class PropertyDetail implements Serializable {
    private String avids;
    /**
     * count is text, so parse it before numeric use. A null or non-numeric value makes an integer
     * parse throw.
     */
    private String count;
    private String oldprice;
    private String price;
    private String prodetailid;

    public String getAvids() {
        return avids;
    }

    public void setAvids(String avids) {
        this.avids = avids;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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
}
