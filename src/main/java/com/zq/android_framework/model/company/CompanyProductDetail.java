/*
 * Read-only record of one product's frimid, goodsid, img and price strings. Nothing here assigns
 * the fields, so they stay null unless filled from outside, for example by deserialization.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyProductDetail implements Serializable {
    private String frimid;
    private String goodsid;
    private String img;
    private String price;

    public String getFrimid() {
        return frimid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }
}
