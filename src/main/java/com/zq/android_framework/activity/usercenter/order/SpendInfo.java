/*
 * Carries one record of thirteen string fields between Android components by flattening them into
 * a Parcel. writeToParcel writes the fields in a fixed sequence, and CREATOR.createFromParcel
 * reads them back in that same sequence into a fresh instance. The two lists must therefore stay
 * aligned whenever a field is added, removed or reordered; a mismatch silently shifts every later
 * value into the wrong field. The getters and setters do no checking, so the control and delete
 * flags hold whatever strings the caller supplies.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消费记录
 *
 */
public class SpendInfo implements Parcelable {
    /**
     * 操作状态码和描述
     */
    private String operateCode;
    /**
     * 状态ID
     */
    private String statusID;
    /**
     * 父级状态ID
     */
    private String parentID;
    /**
     * 跳转到
     */
    private String jumpTo;
    /**
     * 标识名称
     */
    private String name;
    /**
     * 提示文本
     */
    private String toopTip;
    /**
     * 交易类型
     */
    private String tradeType;
    /**
     * 控制标志
     */
    private String ctrl;
    /**
     * 用户控制标志
     */
    private String userCtrl;
    /**
     * 机构控制标志
     */
    private String companyCtrl;
    /**
     * 系统控制标志
     */
    private String systemCtrl;
    /**
     * 会员删除标志(0正常1会员删除)
     */
    private String userDel;
    /**
     * 企业删除标志(0正常1企业删除)
     */
    private String companyDel;

    public String getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    public String getStatusID() {
        return statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToopTip() {
        return toopTip;
    }

    public void setToopTip(String toopTip) {
        this.toopTip = toopTip;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getCtrl() {
        return ctrl;
    }

    public void setCtrl(String ctrl) {
        this.ctrl = ctrl;
    }

    public String getUserCtrl() {
        return userCtrl;
    }

    public void setUserCtrl(String userCtrl) {
        this.userCtrl = userCtrl;
    }

    public String getCompanyCtrl() {
        return companyCtrl;
    }

    public void setCompanyCtrl(String companyCtrl) {
        this.companyCtrl = companyCtrl;
    }

    public String getSystemCtrl() {
        return systemCtrl;
    }

    public void setSystemCtrl(String systemCtrl) {
        this.systemCtrl = systemCtrl;
    }

    public String getUserDel() {
        return userDel;
    }

    public void setUserDel(String userDel) {
        this.userDel = userDel;
    }

    public String getCompanyDel() {
        return companyDel;
    }

    public void setCompanyDel(String companyDel) {
        this.companyDel = companyDel;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors, so no special
        // content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written with writeString, which also records null, so a null field comes
        // back as null rather than as an empty string. The flags argument goes unused because no
        // nested Parcelable objects are written.
        dest.writeString(operateCode);
        dest.writeString(statusID);
        dest.writeString(parentID);
        dest.writeString(jumpTo);
        dest.writeString(name);
        dest.writeString(toopTip);
        dest.writeString(tradeType);
        dest.writeString(ctrl);
        dest.writeString(userCtrl);
        dest.writeString(companyCtrl);
        dest.writeString(systemCtrl);
        dest.writeString(userDel);
        dest.writeString(companyDel);
    }

    /**
     * Android looks up this field by name to rebuild instances, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<SpendInfo> CREATOR = new Creator<SpendInfo>() {

        /**
         * Create a new instance of the Parcelable class from the given
         * Parcel, reading the fields in the order writeToParcel wrote them.
         *
         */
        @Override
        public SpendInfo createFromParcel(Parcel source) {
            // Uses the no-argument constructor and assigns the private fields directly, bypassing
            // the setters; the thirteen reads here pair one for one with the thirteen writes in
            // writeToParcel.
            SpendInfo temp = new SpendInfo();
            temp.operateCode = source.readString();
            temp.statusID = source.readString();
            temp.parentID = source.readString();
            temp.jumpTo = source.readString();
            temp.name = source.readString();
            temp.toopTip = source.readString();
            temp.tradeType = source.readString();
            temp.ctrl = source.readString();
            temp.userCtrl = source.readString();
            temp.companyCtrl = source.readString();
            temp.systemCtrl = source.readString();
            temp.userDel = source.readString();
            temp.companyDel = source.readString();
            return temp;
        }

        /**
         * Create a new array of the Parcelable class.
         *
         */
        @Override
        public SpendInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when a SpendInfo[] is read
            // back from a Parcel.
            return new SpendInfo[size];
        }
    };
}
