/*
 * Holds a user car's details as ten strings: attention code, purchase date, owner, car and engine
 * codes, sign, mobile, model, user name and use type. Each value is stored and returned unchanged,
 * with no checks.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class CarDetailInfo implements Serializable {
    private String attentioncode;
    /**
     * buydate is text; nothing here parses or validates the date.
     */
    private String buydate;
    /**
     * carOwner is camel case, unlike carowner in car.user.CarInfo, so a case-sensitive JSON mapper
     * treats them as different keys.
     */
    private String carOwner;
    private String carcode;
    private String carsign;
    private String enginecode;
    private String mobile;
    private String model;
    private String username;
    /**
     * usetype is kept as text, not an enum, so any value is accepted.
     */
    private String usetype;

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

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public String getCarcode() {
        return carcode;
    }

    public void setCarcode(String carcode) {
        this.carcode = carcode;
    }

    public String getCarsign() {
        return carsign;
    }

    public void setCarsign(String carsign) {
        this.carsign = carsign;
    }

    public String getEnginecode() {
        return enginecode;
    }

    public void setEnginecode(String enginecode) {
        this.enginecode = enginecode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsetype() {
        return usetype;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }
}
