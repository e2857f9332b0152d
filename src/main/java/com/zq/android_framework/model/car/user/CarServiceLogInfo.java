/*
 * Serializable summary row of a car service log: an id, level, mileage, status and time, all
 * strings. CarServiceLogResult lists these rows, and any field is null until its setter runs.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class CarServiceLogInfo implements Serializable {
    private String id;
    private String level;
    /**
     * Mileage as text; nothing here parses or validates it.
     */
    private String servicemileage;
    /**
     * Status kept as raw text; this class maps it to no label, unlike the status handling in
     * ActivityRockInfo.
     */
    private String servicestatus;
    private String servicetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getServicemileage() {
        return servicemileage;
    }

    public void setServicemileage(String servicemileage) {
        this.servicemileage = servicemileage;
    }

    public String getServicestatus() {
        return servicestatus;
    }

    public void setServicestatus(String servicestatus) {
        this.servicestatus = servicestatus;
    }

    public String getServicetime() {
        return servicetime;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }
}
