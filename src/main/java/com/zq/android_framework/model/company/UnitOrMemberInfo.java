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

    public void setAccesscount(String accesscount) {
        this.accesscount = accesscount;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFaceimage() {
        return faceimage;
    }

    public void setFaceimage(String faceimage) {
        this.faceimage = faceimage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
