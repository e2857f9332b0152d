/*
 * Getter-only jump target made of a company id, a name and a url string; CompanyJumpResult lists
 * these.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyJumpInfo implements Serializable {
    private String companyid;
    private String name;
    private String url;

    public String getCompanyid() {
        return companyid;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
