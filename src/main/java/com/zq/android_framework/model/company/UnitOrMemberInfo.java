/*
 * Read-only record that puts one entry's id, companyid, name, content, faceimage, url and
 * accesscount together with msg and ret status strings in the same object. All nine fields are
 * strings, so accesscount must be parsed for any numeric use. Each unset field reads as null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class UnitOrMemberInfo implements Serializable {
    private String accesscount;
    private String companyid;
    private String content;
    private String faceimage;
    private String id;
    private String msg;
    private String name;
    private String ret;
    private String url;

    public String getAccesscount() {
        return accesscount;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getContent() {
        return content;
    }

    public String getFaceimage() {
        return faceimage;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getRet() {
        return ret;
    }

    public String getUrl() {
        return url;
    }
}
