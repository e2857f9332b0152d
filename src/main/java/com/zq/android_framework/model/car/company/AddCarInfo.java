/*
 * Gathers the fields of a car to be added for a company: IDs for the company, brand, series, model
 * and area, the car code, engine code and sign, dates, mileage and remarks. All values are strings
 * and are stored without checks or parsing, so dates and mileage stay as entered text. Only
 * mileage has a starting value; every other field is null until set.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class AddCarInfo implements Serializable {
    private String area;
    private String brandID;
    private String brandModels;
    private String buyDate;
    /**
     * The accessors are getCCID and setCCID; under the JavaBeans naming rule these name a property
     * CCID, so a mapper that works from accessors and one that reads fields may use the keys CCID
     * and cCID respectively.
     */
    private String cCID;
    private String cCName;
    /**
     * Kept apart from area; both are plain text, and nothing here joins them.
     */
    private String carArea_last;
    private String carCode;
    private String carSign;
    private String companyID;
    private String engineCode;
    /**
     * Starts as an empty string, so getMileage returns an empty string rather than null until it
     * is set; setMileage(null) brings null back.
     */
    private String mileage = "";
    private String modelsID;
    /**
     * pvareaID and pvareaName are set separately; nothing here keeps them in step, so callers must
     * update both.
     */
    private String pvareaID;
    private String pvareaName;
    private String remark;
    private String seriesID;
    private String useType;
    /**
     * Kept as text, like buyDate; producing and parsing any date format is left to the caller.
     */
    private String yearCheckDate;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getBrandModels() {
        return brandModels;
    }

    public void setBrandModels(String brandModels) {
        this.brandModels = brandModels;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getCCID() {
        return cCID;
    }

    public void setCCID(String cCID) {
        this.cCID = cCID;
    }

    public String getCCName() {
        return cCName;
    }

    public void setCCName(String cCName) {
        this.cCName = cCName;
    }

    public String getCarArea_last() {
        return carArea_last;
    }

    public void setCarArea_last(String carArea_last) {
        this.carArea_last = carArea_last;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCarSign() {
        return carSign;
    }

    public void setCarSign(String carSign) {
        this.carSign = carSign;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getEngineCode() {
        return engineCode;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getModelsID() {
        return modelsID;
    }

    public void setModelsID(String modelsID) {
        this.modelsID = modelsID;
    }

    public String getPvareaID() {
        return pvareaID;
    }

    public void setPvareaID(String pvareaID) {
        this.pvareaID = pvareaID;
    }

    public String getPvareaName() {
        return pvareaName;
    }

    public void setPvareaName(String pvareaName) {
        this.pvareaName = pvareaName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(String seriesID) {
        this.seriesID = seriesID;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getYearCheckDate() {
        return yearCheckDate;
    }

    public void setYearCheckDate(String yearCheckDate) {
        this.yearCheckDate = yearCheckDate;
    }
}
