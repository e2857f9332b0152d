/*
 * Getter-only description of one company activity: ids, dates, an image, a count, a status and a
 * title, all strings. GetStateName derives a display label from status, startdate and enddate by
 * delegating to ActivityRockInfo.StatusName, so both classes follow the same labelling rules.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class ActivitiesInfo implements Serializable {
    private String companyid;
    private String downreason;
    private String enddate;
    private String faceimg;
    private String interestcount;
    private String murl;
    private String publishdate;
    private String startdate;
    private String status;
    private String title;

    public String getCompanyid() {
        return companyid;
    }

    public String getDownreason() {
        return downreason;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getFaceimg() {
        return faceimg;
    }

    public String getInterestcount() {
        return interestcount;
    }

    public String getMurl() {
        return murl;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Status "2" yields the taken-down label, while status "1" with parsable yyyy-MM-dd dates
     * yields a date-based label; any other input yields "".
     */
    public String GetStateName() {
        return ActivityRockInfo.StatusName(status, startdate, enddate);
    }
}
