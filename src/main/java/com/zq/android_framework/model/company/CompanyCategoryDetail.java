package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyCategoryDetail implements Serializable {
    private String id;
    private List<CompanyCategoryDetail> subcategory;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CompanyCategoryDetail> getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(List<CompanyCategoryDetail> subcategory) {
        this.subcategory = subcategory;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
