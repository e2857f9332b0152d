package com.zq.android_framework.model.product;

import java.io.Serializable;

public class PropertyInfo implements Serializable {
    private String name;
    private String valuelist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValuelist() {
        return valuelist;
    }

    public void setValuelist(String valuelist) {
        this.valuelist = valuelist;
    }
}
