/*
 * Holds the full details of one company car as seventeen strings: codes, model names, image, owner
 * name and mobile, dates, mileage, remark and service fields. Each setter stores its value and
 * each getter returns it unchanged, with no checks, so any field may be null.
 * GetCarInfoModelResult carries one instance in its info field.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class CompanyDedtailCarInfo implements Serializable {
    private String attentioncode;
    /**
     * authorize is text, not a boolean, so callers compare its string value.
     */
    private String authorize;
    /**
     * brandmodels and carmodel are distinct fields; neither is filled from the other.
     */
    private String brandmodels;
    /**
     * buydate is text in whatever form the source supplies; nothing here parses it.
     */
    private String buydate;
    private String carcode;
    private String carimg;
    private String carmodel;
    private String carsign;
    private String enginecode;
    private String isservice;
    /**
     * Mileage is a string, so any arithmetic or ordering needs parsing first; an empty or
     * non-numeric value is not rejected here.
     */
    private String mileage;
    private String mobile;
    private String remark;
    private String username;
    private String usetype;
    /**
     * yearcheckdate and yearcheckdatewarn are separate strings; setting one does not change the
     * other, and nothing here derives the warning from the date.
     */
    private String yearcheckdate;
    private String yearcheckdatewarn;

    public String getAttentioncode() {
        return attentioncode;
    }

    public void setAttentioncode(String attentioncode) {
        this.attentioncode = attentioncode;
    }

    public String getAuthorize() {
        return authorize;
    }

    public void setAuthorize(String authorize) {
        this.authorize = authorize;
    }

    public String getBrandmodels() {
        return brandmodels;
    }

    public void setBrandmodels(String brandmodels) {
        this.brandmodels = brandmodels;
    }

    public String getBuydate() {
        return buydate;
    }

    public void setBuydate(String buydate) {
        this.buydate = buydate;
    }

    public String getCarcode() {
        return carcode;
    }

    public void setCarcode(String carcode) {
        this.carcode = carcode;
    }

    public String getCarimg() {
        return carimg;
    }

    public void setCarimg(String carimg) {
        this.carimg = carimg;
    }

    public String getCarmodel() {
        return carmodel;
    }

    public void setCarmodel(String carmodel) {
        this.carmodel = carmodel;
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

    public String getIsservice() {
        return isservice;
    }

    public void setIsservice(String isservice) {
        this.isservice = isservice;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getYearcheckdate() {
        return yearcheckdate;
    }

    public void setYearcheckdate(String yearcheckdate) {
        this.yearcheckdate = yearcheckdate;
    }

    public String getYearcheckdatewarn() {
        return yearcheckdatewarn;
    }

    public void setYearcheckdatewarn(String yearcheckdatewarn) {
        this.yearcheckdatewarn = yearcheckdatewarn;
    }
}
