package com.zq.android_framework.model;

import java.io.Serializable;

public class TourInfo implements Serializable {
    private String newsModels;
    private String productModels;

    public String getNewsModels() {
        return newsModels;
    }

    public void setNewsModels(String newsModels) {
        this.newsModels = newsModels;
    }

    public String getProductModels() {
        return productModels;
    }

    public void setProductModels(String productModels) {
        this.productModels = productModels;
    }
}
