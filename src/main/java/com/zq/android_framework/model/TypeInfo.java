/*
 * Holds the id, name and newscount strings with plain accessors; newscount is text, so showing it
 * needs no conversion, but summing or comparing counts requires parsing.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class TypeInfo implements Serializable {
    private String id;
    private String name;
    private String newscount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewscount() {
        return newscount;
    }

    public void setNewscount(String newscount) {
        this.newscount = newscount;
    }
}
