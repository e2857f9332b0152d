/*
 * Wraps newslist, a list of NewInfo, which is stored and returned by reference with no copying.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class NewsResult implements Serializable {
    private List<NewInfo> newslist;

    public List<NewInfo> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<NewInfo> newslist) {
        this.newslist = newslist;
    }
}
