/*
 * Serializable pair of Strings, a name and a searchtype value, each with a plain getter and
 * setter; both stay null until set.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class OrderType implements Serializable {
    private String name;
    private String searchtype;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSearchtype() {
        return searchtype;
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }
}
