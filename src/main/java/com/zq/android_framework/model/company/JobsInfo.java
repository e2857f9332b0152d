/*
 * Read-only record of one job entry: firmid, jobname, jobsn, url and jobpeoplecount. All of them
 * are strings, including jobpeoplecount, so any numeric use needs parsing. Unset fields stay null.
 */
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

    public String getJobname() {
        return jobname;
    }

    public String getJobpeoplecount() {
        return jobpeoplecount;
    }

    public String getJobsn() {
        return jobsn;
    }

    public String getUrl() {
        return url;
    }
}
