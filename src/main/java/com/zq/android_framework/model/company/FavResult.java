/*
 * Read-only holder of one isfocus value, kept as a string rather than a boolean.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class FavResult implements Serializable {
    private String isfocus;

    public String getIsfocus() {
        return isfocus;
    }
}
