/*
 * Getter-only activity entry. Its static StatusName, which ActivitiesInfo also calls, maps a
 * status code and start and end days to a Chinese label. Status "2" means taken down, any other
 * status that is not "1" (null included) gives "", and status "1" is resolved against today's
 * calendar day.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityRockInfo implements Serializable {
    private String companyid;
    private String enddate;
    private String faceimage;
    private String id;
    private String murl;
    private String startdate;
    private String title;
    private String type;
    private String status;

    public String getCompanyid() {
        return companyid;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getFaceimage() {
        return faceimage;
    }

    public String getId() {
        return id;
    }

    public String getMurl() {
        return murl;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String GetStatusName() {
        return StatusName(status, startdate, enddate);
    }

    static String StatusName(String status, String startdate, String enddate) {
        if ("2".equals(status)) {
            return "已下架";
        }
        if (!"1".equals(status)) {
            return "";
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting and then reparsing the current time drops the time of day, so both the
            // end day itself and the start day itself count as in progress; parse also accepts
            // text after the date part.
            Date today = df.parse(df.format(new Date()));
            if (today.after(df.parse(enddate))) {
                return "已结束";
            }
            return df.parse(startdate).after(today) ? "即将开始" : "进行中";
        } catch (Exception e) {
            return "";
        }
    }
}
