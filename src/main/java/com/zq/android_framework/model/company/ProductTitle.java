/*
 * Mutable pair of an int bgDrawable and a title string. bgDrawable defaults to 0 until
 * setBgDrawable is called.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class ProductTitle implements Serializable {
    private int bgDrawable;
    private String title;

    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
