/*
 * Getter-only brand entry made of a firm id, an image string and a name; BrandInfo collects these
 * in brandlist.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class BrandDetail implements Serializable {
    private String firmid;
    private String img;
    private String name;

    public String getFirmid() {
        return firmid;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
