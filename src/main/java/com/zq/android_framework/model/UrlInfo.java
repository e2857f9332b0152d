package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one URL entry with its company ID, a parameter list and a numeric type; every field is
 * stored and returned as given, with no checks and no copying of the list.
 */
public class UrlInfo implements Serializable {
    private String companyID;
    /**
     * Kept as text rather than a boolean, so callers must compare its string value.
     */
    private String isExist;
    private List<String> param;
    /**
     * A primitive int, so it reads 0 when never set instead of null.
     */
    private int type;
    private String url;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public List<String> getParam() {
        return param;
    }

    public void setParam(List<String> param) {
        this.param = param;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
