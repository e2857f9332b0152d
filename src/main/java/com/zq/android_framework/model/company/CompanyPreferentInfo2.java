/*
 * Read-only holder of a list of CompanyPreferentDetail2 entries, a datenow string and a ret status
 * string. Nothing in the class assigns these fields, so each getter returns null until they are
 * filled from outside.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyPreferentInfo2 implements Serializable {
    private String datenow;
    private List<CompanyPreferentDetail2> preferential;
    private String ret;

    public String getDatenow() {
        return datenow;
    }

    public List<CompanyPreferentDetail2> getPreferential() {
        return preferential;
    }

    public String getRet() {
        return ret;
    }
}
