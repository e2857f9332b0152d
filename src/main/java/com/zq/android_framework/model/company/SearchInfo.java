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

    public void setDatenow(String datenow) {
        this.datenow = datenow;
    }

    public List<CompanyDetail> getSearchcomlist() {
        return searchcomlist;
    }

    public void setSearchcomlist(List<CompanyDetail> searchcomlist) {
        this.searchcomlist = searchcomlist;
    }

    public List<JobsInfo> getSearchjoblist() {
        return searchjoblist;
    }

    public void setSearchjoblist(List<JobsInfo> searchjoblist) {
        this.searchjoblist = searchjoblist;
    }

    public List<NewsInfo> getSearchnewlist() {
        return searchnewlist;
    }

    public void setSearchnewlist(List<NewsInfo> searchnewlist) {
        this.searchnewlist = searchnewlist;
    }

    public List<PreferentDetail> getSearchprelist() {
        return searchprelist;
    }

    public void setSearchprelist(List<PreferentDetail> searchprelist) {
        this.searchprelist = searchprelist;
    }

    public List<ProductInfo> getSearchretlist() {
        return searchretlist;
    }

    public void setSearchretlist(List<ProductInfo> searchretlist) {
        this.searchretlist = searchretlist;
    }
}
