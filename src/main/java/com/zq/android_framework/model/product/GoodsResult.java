/*
 * Wraps a single GoodsDetail together with a ret string. goodsdetails stays null until
 * setGoodsdetails is called, so readers must check it before use.
 */
package com.zq.android_framework.model.product;

import java.io.Serializable;

public class GoodsResult implements Serializable {
    private GoodsDetail goodsdetails;
    private String ret;

    public GoodsDetail getGoodsdetails() {
        return goodsdetails;
    }

    public void setGoodsdetails(GoodsDetail goodsdetails) {
        this.goodsdetails = goodsdetails;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
