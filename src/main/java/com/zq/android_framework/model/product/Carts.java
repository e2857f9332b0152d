package com.zq.android_framework.model.product;

import java.io.Serializable;

public class Carts implements Serializable {
    private String id;
    private String name;
    private String spcartlist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpcartlist() {
        return spcartlist;
    }

    public void setSpcartlist(String spcartlist) {
        this.spcartlist = spcartlist;
    }
}
