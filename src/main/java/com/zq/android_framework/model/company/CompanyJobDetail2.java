/*
 * Getter-only job entry made of firm id, job id, job name and job url; it lacks the condition and
 * type of CompanyJobDetail, and CompanyJobInfo2 lists it.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyJobDetail2 implements Serializable {
    private String firmid;
    private String jobid;
    private String jobname;
    private String joburl;

    public String getFirmid() {
        return firmid;
    }

    public String getJobid() {
        return jobid;
    }

    public String getJobname() {
        return jobname;
    }

    public String getJoburl() {
        return joburl;
    }
}
