/*
 * Holds a single type string, null until set, with a plain getter and setter.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class Power implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
