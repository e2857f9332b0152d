package com.zq.android_framework.model.company;

import java.io.Serializable;

public class JobsInfo implements Serializable {
    private String firmid;
    private String jobname;
    private String jobpeoplecount;
    private String jobsn;
    private String url;

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getJobpeoplecount() {
        return jobpeoplecount;
    }

    public void setJobpeoplecount(String jobpeoplecount) {
        this.jobpeoplecount = jobpeoplecount;
    }

    public String getJobsn() {
        return jobsn;
    }

    public void setJobsn(String jobsn) {
        this.jobsn = jobsn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
