/*
 * Tree node whose id, truename and url strings sit beside a list of child DepartInfo nodes, so
 * nesting can go to any depth. The child list may be null or empty, so code that walks the tree
 * must handle both before it recurses.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class DepartInfo implements Serializable {
    private String id;
    private List<DepartInfo> list;
    private String truename;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<DepartInfo> getList() {
        return list;
    }

    public void setList(List<DepartInfo> list) {
        this.list = list;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
