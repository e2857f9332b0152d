/*
 * A serializable pairing of a facetype string with a list of RecomDetail entries. Both fields are
 * null until set, so readers should check getRecomlist before iterating.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class IndexProductInfo implements Serializable {
    private String facetype;
    private List<RecomDetail> recomlist;

    public String getFacetype() {
        return facetype;
    }

    public void setFacetype(String facetype) {
        this.facetype = facetype;
    }

    public List<RecomDetail> getRecomlist() {
        return recomlist;
    }

    public void setRecomlist(List<RecomDetail> recomlist) {
        this.recomlist = recomlist;
    }
}
