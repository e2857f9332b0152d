/*
 * Getter-only wrapper that holds the top level of the CompanyCategoryDetail tree under category;
 * the list may be null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyCategoryInfo implements Serializable {
    private List<CompanyCategoryDetail> category;

    public List<CompanyCategoryDetail> getCategory() {
        return category;
    }
}
