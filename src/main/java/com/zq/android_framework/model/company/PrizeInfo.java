/*
 * Holds five strings describing a prize: iswin, level, name, pid and awardimage. Nothing in the
 * class assigns them.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

/**
 * The prize of one draw (PrizeObj.info).
 */
public class PrizeInfo implements Serializable {
    /**
     * iswin is a string rather than a boolean, so any check has to compare text. Null means the
     * field was never filled.
     */
    private String iswin;
    private String level;
    private String name;
    private String pid;
    private String awardimage;

    public String getIswin() {
        return iswin;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getAwardimage() {
        return awardimage;
    }
}
