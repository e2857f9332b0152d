/*
 * Mutable group of cart lines under one id and name, with the lines held as CartInfo entries in
 * spcartlist. The setter keeps the caller's list reference, so later edits to that list show here.
 * A null list means no lines were set.
 */
package com.zq.android_framework.model.product;

import java.io.Serializable;
import java.util.List;

public class Carts implements Serializable {
    private String id;
    private String name;
    private List<CartInfo> spcartlist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CartInfo> getSpcartlist() {
        return spcartlist;
    }

    public void setSpcartlist(List<CartInfo> spcartlist) {
        this.spcartlist = spcartlist;
    }
}
