/*
 * Holds one version record as six string fields. Each field is read and written through a plain
 * getter and setter, with no checks or conversion, and stays null until its setter is called.
 */
package com.zq.common.update;

import java.io.Serializable;

/**
 * Serializable so a record can be passed whole between components; no serialVersionUID is
 * declared, so Java derives one from the class shape.
 */
public class VersionInfo implements Serializable {
    private String compulsory;
    private String remark;
    private String type;
    private String url;
    private String version;
    private String versionname;

    public String getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(String compulsory) {
        this.compulsory = compulsory;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }
}
