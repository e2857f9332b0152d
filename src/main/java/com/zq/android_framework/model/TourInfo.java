/*
 * Holds two separate lists, newsModels of NewInfo and productModels of ProductModel; ProductModel
 * has no fields, so entries of the second list hold no data.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class TourInfo implements Serializable {
    private List<NewInfo> newsModels;
    private List<ProductModel> productModels;

    public List<NewInfo> getNewsModels() {
        return newsModels;
    }

    public void setNewsModels(List<NewInfo> newsModels) {
        this.newsModels = newsModels;
    }

    public List<ProductModel> getProductModels() {
        return productModels;
    }

    public void setProductModels(List<ProductModel> productModels) {
        this.productModels = productModels;
    }
}
