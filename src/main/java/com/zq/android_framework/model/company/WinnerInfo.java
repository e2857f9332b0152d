/*
 * Read-only record of one winner entry made of ten strings: cjpid, username, name, status,
 * contactway, harvestaddress, postcode, logistics, enlogistics and logisticscode. None of them is
 * assigned inside the class.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class WinnerInfo implements Serializable {
    private String cjpid;
    private String contactway;
    private String enlogistics;
    private String harvestaddress;
    /**
     * logistics, enlogistics and logisticscode are three separate strings, and no link between
     * them is enforced. Filling one does not fill the others, so each has to be checked on its
     * own.
     */
    private String logistics;
    private String logisticscode;
    private String name;
    private String postcode;
    private String status;
    private String username;

    public String getCjpid() {
        return cjpid;
    }

    public String getContactway() {
        return contactway;
    }

    public String getEnlogistics() {
        return enlogistics;
    }

    public String getHarvestaddress() {
        return harvestaddress;
    }

    public String getLogistics() {
        return logistics;
    }

    public String getLogisticscode() {
        return logisticscode;
    }

    public String getName() {
        return name;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }
}
