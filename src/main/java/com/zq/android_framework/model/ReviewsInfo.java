/*
 * Wraps a list of ReviewInfo entries; the getter hands back the stored list itself.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class ReviewsInfo implements Serializable {
    private List<ReviewInfo> list;

    public List<ReviewInfo> getList() {
        return list;
    }

    public void setList(List<ReviewInfo> list) {
        this.list = list;
    }
}
