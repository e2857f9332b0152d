/*
 * Holds the firmname, jobname and url strings of one entry in JobResult's recruitlist, each with a
 * plain getter and setter; getters return null until set.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class JobDetail implements Serializable {
    private String firmname;
    private String jobname;
    private String url;

    public String getFirmname() {
        return firmname;
    }

    public void setFirmname(String firmname) {
        this.firmname = firmname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }
}
