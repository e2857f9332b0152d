/*
 * A named group whose valuelist holds PropertyValue entries. GoodsDetail keeps a list of these
 * groups, which gives a two-level structure of group name to values.
 */
package com.zq.android_framework.model.product;

import java.io.Serializable;
import java.util.List;

public class PropertyInfo implements Serializable {
    private String name;
    private List<PropertyValue> valuelist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the list itself, so edits a caller makes change this object.
     */
    public List<PropertyValue> getValuelist() {
        return valuelist;
    }

    public void setValuelist(List<PropertyValue> valuelist) {
        this.valuelist = valuelist;
    }
}
