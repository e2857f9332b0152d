/*
 * Describes one item by id, title, faceimg, murl, firmid, sourcetype and other, all kept as
 * Strings with pass-through accessors and no checks. EventFavoriteResult holds a list of these.
 * None of the values are parsed or validated, so any format rule for them lives with the callers.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class EventInfo implements Serializable {
    private String faceimg;
    private String firmid;
    private String id;
    private String murl;
    private String other;
    /**
     * sourcetype is stored as free text. Any branching on it happens in callers, and a value they
     * do not expect is still kept here unchanged.
     */
    private String sourcetype;
    private String title;

    public String getFaceimg() {
        return faceimg;
    }

    public void setFaceimg(String faceimg) {
        this.faceimg = faceimg;
    }

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMurl() {
        return murl;
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
