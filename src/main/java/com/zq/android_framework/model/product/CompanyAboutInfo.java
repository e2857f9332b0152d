/*
 * Mutable wrapper holding one CompanyAboutDetail in about. It stays null until it is set or
 * filled.
 */
package com.zq.android_framework.model.product;

import java.io.Serializable;

public class CompanyAboutInfo implements Serializable {
    private CompanyAboutDetail about;

    public CompanyAboutDetail getAbout() {
        return about;
    }

    public void setAbout(CompanyAboutDetail about) {
        this.about = about;
    }
}
