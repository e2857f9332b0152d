/*
 * Read-only menu record with a title and two separate string fields, type and truetype. Each
 * getter returns the stored value as is, possibly null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class MenuInfo implements Serializable {
    private String title;
    private String truetype;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getTruetype() {
        return truetype;
    }

    public String getType() {
        return type;
    }
}
