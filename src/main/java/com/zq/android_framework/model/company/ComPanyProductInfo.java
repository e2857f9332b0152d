/*
 * Getter-only response holding a CompanyProductDetail list under recommendlist plus a ret string;
 * the list may be null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class ComPanyProductInfo implements Serializable {
    private List<CompanyProductDetail> recommendlist;
    private String ret;

    public List<CompanyProductDetail> getRecommendlist() {
        return recommendlist;
    }

    public String getRet() {
        return ret;
    }
}
