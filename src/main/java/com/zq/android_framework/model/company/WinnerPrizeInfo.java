/*
 * Holds five strings describing a won prize: iswinner, level, name, number and awardimage. Nothing
 * in the class assigns them.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

/**
 * The prize a user has already won in a draw (WinnerObj.info).
 */
public class WinnerPrizeInfo implements Serializable {
    /**
     * iswinner and number are strings, so callers must test and parse them as text. Unset values
     * read as null.
     */
    private String iswinner;
    private String level;
    private String name;
    private String number;
    private String awardimage;

    public String getIswinner() {
        return iswinner;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAwardimage() {
        return awardimage;
    }
}
