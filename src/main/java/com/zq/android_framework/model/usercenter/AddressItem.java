/*
 * A name/pcode pair with plain accessors. Neither field is checked, and both read as null until
 * set.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class AddressItem implements Serializable {
    private String name;
    private String pcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
