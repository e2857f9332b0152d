/*
 * Getter-only wrapper around categorysublist, whose elements are of type cateInfo; the list may be
 * null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CategoryInfo implements Serializable {
    private List<cateInfo> categorysublist;

    public List<cateInfo> getCategorysublist() {
        return categorysublist;
    }
}
