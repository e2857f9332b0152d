package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class OrderProcessInfo implements Serializable {
    private String companyID;
    private String orderCode;
    private String orderID;
    private double orderPrice;
    private String payType;
    private String tranceType;
    private String userID;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTranceType() {
        return tranceType;
    }

    public void setTranceType(String tranceType) {
        this.tranceType = tranceType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
