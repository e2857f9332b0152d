/*
 * Getter-only wrapper around a CompanyJobDetail2 list, also named recruitlist, but with no ret
 * field.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyJobInfo2 implements Serializable {
    private List<CompanyJobDetail2> recruitlist;

    public List<CompanyJobDetail2> getRecruitlist() {
        return recruitlist;
    }
}
