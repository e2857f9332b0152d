/*
 * Read-only list entry with id, name, img, url and freeze strings. freeze is kept as text rather
 * than as a flag, so any test of it is a string comparison.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class UnitOrMenberItemInfo implements Serializable {
    private String freeze;
    private String id;
    private String img;
    private String name;
    private String url;

    public String getFreeze() {
        return freeze;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
