/*
 * Wraps recomlist, a list of RecomDetail; the list is neither copied nor defaulted, so it may be
 * null.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class RecomResult implements Serializable {
    private List<RecomDetail> recomlist;

    public List<RecomDetail> getRecomlist() {
        return recomlist;
    }

    public void setRecomlist(List<RecomDetail> recomlist) {
        this.recomlist = recomlist;
    }
}
