/*
 * Getter-only wrapper around a BrandDetail list, with no ret or msg field.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class BrandInfo implements Serializable {
    private List<BrandDetail> brandlist;

    public List<BrandDetail> getBrandlist() {
        return brandlist;
    }
}
