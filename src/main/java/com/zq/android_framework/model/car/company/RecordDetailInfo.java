/*
 * Holds one service record: its crid, company id and name, the user's id, name and mobile, the
 * service date and type, mileage, level, content and a list of RecordDetail lines.
 * RecordDetailResult carries one instance. Every value is stored and returned unchanged, so any
 * field, including the list, may be null.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;
import java.util.List;

public class RecordDetailInfo implements Serializable {
    private String company_name;
    private String companyid;
    private String content;
    private String crid;
    /**
     * level is text, not a number, so comparing levels needs parsing first.
     */
    private String level;
    /**
     * Returned as the same list object that was set, so adding to the result of getList changes
     * this record; null when the reply has no lines.
     */
    private List<RecordDetail> list;
    /**
     * mileage and servicedate are text, so sums or date ordering need parsing.
     */
    private String mileage;
    private String servicedate;
    private String servicetype;
    private String userid;
    private String usermobile;
    private String username;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCrid() {
        return crid;
    }

    public void setCrid(String crid) {
        this.crid = crid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<RecordDetail> getList() {
        return list;
    }

    public void setList(List<RecordDetail> list) {
        this.list = list;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getServicedate() {
        return servicedate;
    }

    public void setServicedate(String servicedate) {
        this.servicedate = servicedate;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
