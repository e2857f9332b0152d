package com.zq.android_framework.model.product;

import java.io.Serializable;

public class CartResult implements Serializable {
    private String comlist;

    public String getComlist() {
        return comlist;
    }

    public void setComlist(String comlist) {
        this.comlist = comlist;
    }
}
