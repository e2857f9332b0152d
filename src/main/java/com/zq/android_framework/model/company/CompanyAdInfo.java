package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyAdInfo implements Serializable {
    private String img;
    private String imgurl;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
