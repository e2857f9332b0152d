/*
 * Holds one summary row of eight String fields, and MyWinResult keeps a list of these. Each
 * accessor passes values through unchanged. It shares six fields with MyWinDetailResult and adds
 * cover and pid, which MyWinDetailResult lacks, so a caller moving from a list row to its detail
 * cannot read cover from the detail object.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class MyWinInfo implements Serializable {
    private String cover;
    private String enlogistics;
    private String level;
    private String logistics;
    private String logisticscode;
    private String name;
    /**
     * No equals or hashCode is defined, so looking up rows by object in a list compares
     * references, not pid.
     */
    private String pid;
    private String title;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getEnlogistics() {
        return enlogistics;
    }

    public void setEnlogistics(String enlogistics) {
        this.enlogistics = enlogistics;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getLogisticscode() {
        return logisticscode;
    }

    public void setLogisticscode(String logisticscode) {
        this.logisticscode = logisticscode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
