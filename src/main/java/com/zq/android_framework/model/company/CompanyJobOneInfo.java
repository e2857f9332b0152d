/*
 * Getter-only response that wraps one CompanyJobOneDetail under jobinfo with a ret string; jobinfo
 * may be null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyJobOneInfo implements Serializable {
    private CompanyJobOneDetail jobinfo;
    private String ret;

    public CompanyJobOneDetail getJobinfo() {
        return jobinfo;
    }

    public String getRet() {
        return ret;
    }
}
