/*
 * Holds the signed-in user's profile, token, car fields and user type as plain fields, with
 * getters and setters that store and return each value unchanged. Fastjson maps four of the fields
 * to JSON keys that differ from their Java names through JSONField; the rest keep their own names.
 * No field is checked, so any of them may be null.
 */
package com.zq.android_framework.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zq.android_framework.enums.UserTypeEnum;
import java.io.Serializable;

/** The signed-in user, kept as JSON in the "JSlogin2014" preference (ConfigHelper.SetUserInfo). */
public class User implements Serializable {
    private String carID;
    private String chckCar;
    private String flag;
    private String goInfo;
    private String headimg;
    private String igpd;
    /**
     * isremember is a String, not a boolean, so callers must compare its text.
     */
    private String isremember;
    private String phone;
    private String power;
    private String token;
    /**
     * Fastjson uses the key usercode for this field, overriding the field and accessor names;
     * these JSONField names apply only to fastjson, and Gson would use the field names instead.
     */
    @JSONField(name = "usercode")
    private String userCode;
    private String userID;
    private String userName;
    /**
     * Stored in JSON as nickName, so the JSON key and the Java name userNickName differ.
     */
    @JSONField(name = "nickName")
    private String userNickName;
    /**
     * Carried under the JSON key pwd and returned exactly as it was set.
     */
    @JSONField(name = "pwd")
    private String userPwd;
    /**
     * Carried under the JSON key trueName.
     */
    @JSONField(name = "trueName")
    private String userTrueName;
    /**
     * Null until set; unlike the other fields it holds a UserTypeEnum rather than text.
     */
    private UserTypeEnum userType;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getChckCar() {
        return chckCar;
    }

    public void setChckCar(String chckCar) {
        this.chckCar = chckCar;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGoInfo() {
        return goInfo;
    }

    public void setGoInfo(String goInfo) {
        this.goInfo = goInfo;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getIgpd() {
        return igpd;
    }

    public void setIgpd(String igpd) {
        this.igpd = igpd;
    }

    public String getIsremember() {
        return isremember;
    }

    public void setIsremember(String isremember) {
        this.isremember = isremember;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserTrueName() {
        return userTrueName;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    public UserTypeEnum getUserType() {
        return userType;
    }

    public void setUserType(UserTypeEnum userType) {
        this.userType = userType;
    }
}
