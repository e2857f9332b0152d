/*
 * Read-only aggregate of one search response: a datenow string plus five separate lists of
 * CompanyDetail, JobsInfo, NewsInfo, PreferentDetail and ProductInfo entries. Each list is
 * independent and may be null when its part was not filled, so callers should check every list
 * before iterating over it.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class SearchInfo implements Serializable {
    private String datenow;
    private List<CompanyDetail> searchcomlist;
    private List<JobsInfo> searchjoblist;
    private List<NewsInfo> searchnewlist;
    private List<PreferentDetail> searchprelist;
    private List<ProductInfo> searchretlist;

    public String getDatenow() {
        return datenow;
    }

    public List<CompanyDetail> getSearchcomlist() {
        return searchcomlist;
    }

    public List<JobsInfo> getSearchjoblist() {
        return searchjoblist;
    }

    public List<NewsInfo> getSearchnewlist() {
        return searchnewlist;
    }

    public List<PreferentDetail> getSearchprelist() {
        return searchprelist;
    }

    public List<ProductInfo> getSearchretlist() {
        return searchretlist;
    }
}
