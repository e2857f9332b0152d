/*
 * Describes one event as text fields plus a list of AwardsInfo entries, and EventDetailResult
 * wraps one instance. The fields datefrom, dateto and datenow are raw Strings. Comparing them,
 * such as checking whether datenow falls between the other two, needs parsing outside this class.
 * A plain string comparison only orders them correctly if all three share one fixed-width format.
 * Each getter returns the stored value unchanged, or null if it was never set.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class EventDetail implements Serializable {
    private List<AwardsInfo> awards;
    private String companyname;
    private String cover;
    private String datefrom;
    private String datenow;
    private String dateto;
    private String firmid;
    private String status;
    private String title;
    private String whyout;

    /**
     * Returns the stored list itself, so sorting or filtering it in place changes this object.
     */
    public List<AwardsInfo> getAwards() {
        return awards;
    }

    public void setAwards(List<AwardsInfo> awards) {
        this.awards = awards;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDatefrom() {
        return datefrom;
    }

    public void setDatefrom(String datefrom) {
        this.datefrom = datefrom;
    }

    public String getDatenow() {
        return datenow;
    }

    public void setDatenow(String datenow) {
        this.datenow = datenow;
    }

    public String getDateto() {
        return dateto;
    }

    public void setDateto(String dateto) {
        this.dateto = dateto;
    }

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWhyout() {
        return whyout;
    }

    public void setWhyout(String whyout) {
        this.whyout = whyout;
    }
}
