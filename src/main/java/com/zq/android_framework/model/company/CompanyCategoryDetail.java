/*
 * Getter-only category node: id and value strings plus a subcategory list of the same type, so
 * nodes nest into a tree; check subcategory for null before recursing.
 */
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

    public List<CompanyCategoryDetail> getSubcategory() {
        return subcategory;
    }

    public String getValue() {
        return value;
    }
}
