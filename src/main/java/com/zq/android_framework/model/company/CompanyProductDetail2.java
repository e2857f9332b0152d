/*
 * Read-only record of one product with firmid, goodsid, name, img and price strings. Unset fields
 * read as null. Price is text, so callers must parse it before doing any arithmetic.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyProductDetail2 implements Serializable {
    private String firmid;
    private String goodsid;
    private String img;
    private String name;
    private String price;

    public String getFirmid() {
        return firmid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
