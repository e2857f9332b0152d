/*
 * Getter-only company summary made of name, logo and intro strings; it carries ret alongside that
 * data in one flat object instead of wrapping it.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
    private String companyName;
    private String companylogo;
    private String intro;
    private String ret;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanylogo() {
        return companylogo;
    }

    public String getIntro() {
        return intro;
    }

    public String getRet() {
        return ret;
    }
}
