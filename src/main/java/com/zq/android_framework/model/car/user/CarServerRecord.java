/*
 * Serializable record of one past car service: its id, mileage, project name, review level and
 * service date. Every value, whether numeric or date-like, is kept as the exact String that was
 * set, so callers parse mileage or servicedate themselves and must allow for null.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class CarServerRecord implements Serializable {
    private String carserviceid;
    /**
     * Mileage as text; nothing here checks that it holds a number.
     */
    private String mileage;
    private String projectname;
    private String reviewlevel;
    private String servicedate;

    public String getCarserviceid() {
        return carserviceid;
    }

    public void setCarserviceid(String carserviceid) {
        this.carserviceid = carserviceid;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getReviewlevel() {
        return reviewlevel;
    }

    public void setReviewlevel(String reviewlevel) {
        this.reviewlevel = reviewlevel;
    }

    public String getServicedate() {
        return servicedate;
    }

    public void setServicedate(String servicedate) {
        this.servicedate = servicedate;
    }
}
