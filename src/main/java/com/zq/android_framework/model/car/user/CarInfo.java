/*
 * Holds one car from the user's list: identity and owner fields, contact details, car and engine
 * codes, and maintenance, insurance and yearly check dates and mileages. Every value is a string,
 * and every accessor stores or returns it unchanged, so any field may be null and nothing is
 * parsed. It shares its simple name with car.company.CarInfo, so code using both must qualify one.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

/**
 * One of the user's cars (GetCarInfoList); carowner is "车主" for an owner, else a follower.
 */
public class CarInfo implements Serializable {
    private String id;
    /**
     * usreid keeps this spelling; a JSON mapper matches it by this exact name.
     */
    private String usreid;
    /**
     * carimg is kept as given; nothing here checks or completes it.
     */
    private String carimg;
    private String carcode;
    private String model;
    /**
     * Java == compares references, so match this value with equals, putting the literal first so
     * that a null carowner yields false instead of an exception.
     */
    private String carowner;
    /**
     * carownername is separate from username; nothing here fills one from the other.
     */
    private String carownername;
    private String username;
    private String mobile;
    private String attentioncode;
    private String buydate;
    private String usetype;
    private String enginecode;
    private String carsign;
    /**
     * datenow is text like the other dates; any interval, such as days until nextmaintaindate,
     * must be computed by parsing both, and nothing here does so.
     */
    private String datenow;
    private String lastmaintaindate;
    /**
     * The milleage fields are text, so comparing or subtracting them needs parsing, and an empty
     * value must be handled before that.
     */
    private String lastmaintainmilleage;
    private String nextmaintaindate;
    private String lastinsuredate;
    private String lastinsuremilleage;
    /**
     * nextinsurancedate uses a longer spelling than lastinsuredate; each is its own JSON key.
     */
    private String nextinsurancedate;
    /**
     * nextyearcheckday ends in day, not date, and is still a plain string.
     */
    private String nextyearcheckday;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsreid() {
        return usreid;
    }

    public void setUsreid(String usreid) {
        this.usreid = usreid;
    }

    public String getCarimg() {
        return carimg;
    }

    public void setCarimg(String carimg) {
        this.carimg = carimg;
    }

    public String getCarcode() {
        return carcode;
    }

    public void setCarcode(String carcode) {
        this.carcode = carcode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCarowner() {
        return carowner;
    }

    public void setCarowner(String carowner) {
        this.carowner = carowner;
    }

    public String getCarownername() {
        return carownername;
    }

    public void setCarownername(String carownername) {
        this.carownername = carownername;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAttentioncode() {
        return attentioncode;
    }

    public void setAttentioncode(String attentioncode) {
        this.attentioncode = attentioncode;
    }

    public String getBuydate() {
        return buydate;
    }

    public void setBuydate(String buydate) {
        this.buydate = buydate;
    }

    public String getUsetype() {
        return usetype;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }

    public String getEnginecode() {
        return enginecode;
    }

    public void setEnginecode(String enginecode) {
        this.enginecode = enginecode;
    }

    public String getCarsign() {
        return carsign;
    }

    public void setCarsign(String carsign) {
        this.carsign = carsign;
    }

    public String getDatenow() {
        return datenow;
    }

    public void setDatenow(String datenow) {
        this.datenow = datenow;
    }

    public String getLastmaintaindate() {
        return lastmaintaindate;
    }

    public void setLastmaintaindate(String lastmaintaindate) {
        this.lastmaintaindate = lastmaintaindate;
    }

    public String getLastmaintainmilleage() {
        return lastmaintainmilleage;
    }

    public void setLastmaintainmilleage(String lastmaintainmilleage) {
        this.lastmaintainmilleage = lastmaintainmilleage;
    }

    public String getNextmaintaindate() {
        return nextmaintaindate;
    }

    public void setNextmaintaindate(String nextmaintaindate) {
        this.nextmaintaindate = nextmaintaindate;
    }

    public String getLastinsuredate() {
        return lastinsuredate;
    }

    public void setLastinsuredate(String lastinsuredate) {
        this.lastinsuredate = lastinsuredate;
    }

    public String getLastinsuremilleage() {
        return lastinsuremilleage;
    }

    public void setLastinsuremilleage(String lastinsuremilleage) {
        this.lastinsuremilleage = lastinsuremilleage;
    }

    public String getNextinsurancedate() {
        return nextinsurancedate;
    }

    public void setNextinsurancedate(String nextinsurancedate) {
        this.nextinsurancedate = nextinsurancedate;
    }

    public String getNextyearcheckday() {
        return nextyearcheckday;
    }

    public void setNextyearcheckday(String nextyearcheckday) {
        this.nextyearcheckday = nextyearcheckday;
    }
}
