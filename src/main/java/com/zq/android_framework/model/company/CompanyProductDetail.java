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

    public void setFrimid(String frimid) {
        this.frimid = frimid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
