/*
 * A single avid/value pair, the leaf of the PropertyInfo structure. Both fields are unchecked
 * Strings that read as null until set.
 */
package com.zq.android_framework.model.product;

import java.io.Serializable;

public class PropertyValue implements Serializable {
    private String avid;
    private String value;

    public String getAvid() {
        return avid;
    }

    public void setAvid(String avid) {
        this.avid = avid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
