/*
 * Serializable bean carrying one order's identifiers, price, user, company and payment fields
 * through getters and setters, with no validation and nothing derived.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

/**
 * The order an order action or online payment works on.
 */
public class OrderProcessInfo implements Serializable {
    private String orderID;
    private String orderCode;
    /**
     * A double, so it reads 0.0 when never set and carries binary rounding; sums built from it can
     * drift by small fractions.
     */
    private double orderPrice;
    private String userID;
    /**
     * companyID and activityID are ints that read 0 when never set, so a real 0 cannot be told
     * from a missing value.
     */
    private int companyID;
    /**
     * Spelled tranceType; the getter and setter keep that spelling, so the bean property is named
     * tranceType too.
     */
    private String tranceType;
    private int activityID;
    /**
     * payType and tranceType are free text; nothing here limits them to known values, so callers
     * compare strings and handle null.
     */
    private String payType;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getCompanyID() {
        return companyID;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public String getTranceType() {
        return tranceType;
    }

    public void setTranceType(String tranceType) {
        this.tranceType = tranceType;
    }

    public int getActivityID() {
        return activityID;
    }

    public void setActivityID(int activityID) {
        this.activityID = activityID;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
