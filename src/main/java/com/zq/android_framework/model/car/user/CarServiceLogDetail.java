/*
 * Serializable detail of one car service log, combining three CarServiceLogItem lists with company
 * contact data, km and time readings, review data and a total price. All three lists hold the same
 * item type (a name and a price string), so a caller tells parts, service and the tmp list apart
 * only by which getter it uses. Every scalar is kept as an unparsed String, including km readings,
 * times and totalprice. Any field is null until it is set, and each list getter returns the stored
 * list reference itself.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;
import java.util.List;

public class CarServiceLogDetail implements Serializable {
    /**
     * Parts entries; each item carries a name and a price string.
     */
    private List<CarServiceLogItem> carservicelogitemlist_parts;
    /**
     * Service entries, of the same item type as the parts list; order within each list is whatever
     * the setter was given.
     */
    private List<CarServiceLogItem> carservicelogitemlist_service;
    /**
     * A third list of the same item type, kept separately from the parts and service lists.
     */
    private List<CarServiceLogItem> carservicetmplist;
    private String companyaddress;
    private String companyfax;
    private String companyid;
    private String companyname;
    private String companyphone;
    /**
     * Level as text; CarServiceLogInfo has a String level field of its own for the summary row.
     */
    private String level;
    private String mobile;
    private String ordernum;
    private String person_ct;
    private String remark;
    private String reviewcontent;
    private String reviewid;
    /**
     * Paired with servicekm_out; both are strings, so any difference between them must be parsed
     * and computed by the caller.
     */
    private String servicekm_in;
    private String servicekm_out;
    /**
     * servicetime, servicetime_in and servicetime_out are three separate strings; nothing here
     * keeps them in order or derives one from another.
     */
    private String servicetime;
    private String servicetime_in;
    private String servicetime_out;
    /**
     * Total as text; it is not computed from the prices in the item lists.
     */
    private String totalprice;

    public List<CarServiceLogItem> getCarservicelogitemlist_parts() {
        return carservicelogitemlist_parts;
    }

    public void setCarservicelogitemlist_parts(List<CarServiceLogItem> carservicelogitemlist_parts) {
        this.carservicelogitemlist_parts = carservicelogitemlist_parts;
    }

    public List<CarServiceLogItem> getCarservicelogitemlist_service() {
        return carservicelogitemlist_service;
    }

    public void setCarservicelogitemlist_service(List<CarServiceLogItem> carservicelogitemlist_service) {
        this.carservicelogitemlist_service = carservicelogitemlist_service;
    }

    public List<CarServiceLogItem> getCarservicetmplist() {
        return carservicetmplist;
    }

    public void setCarservicetmplist(List<CarServiceLogItem> carservicetmplist) {
        this.carservicetmplist = carservicetmplist;
    }

    public String getCompanyaddress() {
        return companyaddress;
    }

    public void setCompanyaddress(String companyaddress) {
        this.companyaddress = companyaddress;
    }

    public String getCompanyfax() {
        return companyfax;
    }

    public void setCompanyfax(String companyfax) {
        this.companyfax = companyfax;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyphone() {
        return companyphone;
    }

    public void setCompanyphone(String companyphone) {
        this.companyphone = companyphone;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getPerson_ct() {
        return person_ct;
    }

    public void setPerson_ct(String person_ct) {
        this.person_ct = person_ct;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReviewcontent() {
        return reviewcontent;
    }

    public void setReviewcontent(String reviewcontent) {
        this.reviewcontent = reviewcontent;
    }

    public String getReviewid() {
        return reviewid;
    }

    public void setReviewid(String reviewid) {
        this.reviewid = reviewid;
    }

    public String getServicekm_in() {
        return servicekm_in;
    }

    public void setServicekm_in(String servicekm_in) {
        this.servicekm_in = servicekm_in;
    }

    public String getServicekm_out() {
        return servicekm_out;
    }

    public void setServicekm_out(String servicekm_out) {
        this.servicekm_out = servicekm_out;
    }

    public String getServicetime() {
        return servicetime;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }

    public String getServicetime_in() {
        return servicetime_in;
    }

    public void setServicetime_in(String servicetime_in) {
        this.servicetime_in = servicetime_in;
    }

    public String getServicetime_out() {
        return servicetime_out;
    }

    public void setServicetime_out(String servicetime_out) {
        this.servicetime_out = servicetime_out;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }
}
