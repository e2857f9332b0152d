/*
 * A serializable bundle of three lists: newsModels and bianminModels of NewInfo, and productModels
 * of ProductModel. The getters return the stored lists themselves, so changes made through them
 * alter this object, and each list is null until its setter runs.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class ServerInfo implements Serializable{
    private List<NewInfo> newsModels;
    private List<NewInfo> bianminModels;
    private List<ProductModel> productModels;

    public List<NewInfo> getNewsModels() {
        return newsModels;
    }

    public void setNewsModels(List<NewInfo> newsModels) {
        this.newsModels = newsModels;
    }

    public List<NewInfo> getBianminModels() {
        return bianminModels;
    }

    public void setBianminModels(List<NewInfo> bianminModels) {
        this.bianminModels = bianminModels;
    }

    public List<ProductModel> getProductModels() {
        return productModels;
    }

    public void setProductModels(List<ProductModel> productModels) {
        this.productModels = productModels;
    }
}
