/*
 * Read-only wrapper that pairs a goodslist of CompanyProductDetail2 items with a ret status
 * string. Either may be null if it was never filled.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyProductInfo2 implements Serializable {
    private List<CompanyProductDetail2> goodslist;
    private String ret;

    public List<CompanyProductDetail2> getGoodslist() {
        return goodslist;
    }

    public String getRet() {
        return ret;
    }
}
