/*
 * Wraps recruitlist, a list of JobDetail; a list that was never set stays null, so callers must
 * check it before iterating.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class JobResult implements Serializable {
    private List<JobDetail> recruitlist;

    public List<JobDetail> getRecruitlist() {
        return recruitlist;
    }

    public void setRecruitlist(List<JobDetail> recruitlist) {
        this.recruitlist = recruitlist;
    }
}
