/*
 * Serializable holder of a single id string that can be both read and set.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompIsLoginOrIn implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
