package com.zq.android_framework.model.company;

import java.io.Serializable;

public class WinnerInfo implements Serializable {
    private String cjpid;
    private String contactway;
    private String enlogistics;
    private String harvestaddress;
    private String logistics;
    private String logisticscode;
    private String name;
    private String postcode;
    private String status;
    private String username;

    public String getCjpid() {
        return cjpid;
    }

    public void setCjpid(String cjpid) {
        this.cjpid = cjpid;
    }

    public String getContactway() {
        return contactway;
    }

    public void setContactway(String contactway) {
        this.contactway = contactway;
    }

    public String getEnlogistics() {
        return enlogistics;
    }

    public void setEnlogistics(String enlogistics) {
        this.enlogistics = enlogistics;
    }

    public String getHarvestaddress() {
        return harvestaddress;
    }

    public void setHarvestaddress(String harvestaddress) {
        this.harvestaddress = harvestaddress;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getLogisticscode() {
        return logisticscode;
    }

    public void setLogisticscode(String logisticscode) {
        this.logisticscode = logisticscode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
