/*
 * A serializable record of five string settings: ctype, csystem, regular, level and exist, each
 * with a plain getter and setter. All five are kept as strings and nothing here checks or converts
 * them, so any numeric or flag meaning must be parsed by the code that reads them.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class ScanLiconfigs implements Serializable {
    private String ctype;
    private String csystem;
    private String regular;
    private String level;
    private String exist;

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCsystem() {
        return csystem;
    }

    public void setCsystem(String csystem) {
        this.csystem = csystem;
    }

    public String getRegular() {
        return regular;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExist() {
        return exist;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }

}
