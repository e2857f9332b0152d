/*
 * Getter-only job entry made of condition, firm id, job id, job name, job url and type strings.
 * CompanyJobDetail2 has the same fields without condition and type, and each class is listed by
 * its own wrapper, CompanyJobInfo or CompanyJobInfo2.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyJobDetail implements Serializable {
    private String condition;
    private String firmid;
    private String jobid;
    private String jobname;
    private String joburl;
    private String type;

    public String getCondition() {
        return condition;
    }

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

    public String getType() {
        return type;
    }
}
