package com.zq.android_framework.model.company;

import java.io.Serializable;

public class ProductTitle implements Serializable {
    private String bgDrawable;
    private String title;

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
