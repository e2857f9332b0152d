/*
 * Read-only record of one entry with id, firmid, name, money, rebate, frequency, usetype and
 * starttime, all kept as strings. It is the element type of SearchInfo's searchprelist.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class PreferentDetail implements Serializable {
    private String firmid;
    private String frequency;
    private String id;
    /**
     * money, rebate and frequency are strings, so any sum or comparison must parse them first and
     * handle null or non-numeric text.
     */
    private String money;
    private String name;
    private String rebate;
    private String starttime;
    private String usetype;

    public String getFirmid() {
        return firmid;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getRebate() {
        return rebate;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getUsetype() {
        return usetype;
    }
}
