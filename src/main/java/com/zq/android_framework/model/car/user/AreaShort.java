/*
 * Pairs an area string with its id; AreaShortResult holds a list of these, and neither field is
 * checked.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class AreaShort implements Serializable {
    private String area;
    private String id;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
