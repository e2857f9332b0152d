/*
 * Mutable top of the cart tree: comlist holds Carts groups, and each group holds its CartInfo
 * lines in spcartlist.
 */
package com.zq.android_framework.model.product;

import java.io.Serializable;
import java.util.List;

public class CartResult implements Serializable {
    private List<Carts> comlist;

    public List<Carts> getComlist() {
        return comlist;
    }

    public void setComlist(List<Carts> comlist) {
        this.comlist = comlist;
    }
}
