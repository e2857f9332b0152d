/*
 * Getter-only record of a single job: condition, descrip, firm id, name and time strings. Unlike
 * the job list entries, it has no job id or url, only the descriptive text.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyJobOneDetail implements Serializable {
    private String condition;
    private String descrip;
    private String firmid;
    private String name;
    private String time;

    public String getCondition() {
        return condition;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getFirmid() {
        return firmid;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
