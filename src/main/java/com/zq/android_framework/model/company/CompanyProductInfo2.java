package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyProductInfo2 implements Serializable {
    private List<CompanyProductDetail2> goodslist;
    private String ret;

    public List<CompanyProductDetail2> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<CompanyProductDetail2> goodslist) {
        this.goodslist = goodslist;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
