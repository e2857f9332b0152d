/*
 * A plain Serializable bean of card fields, which AddContacts reads field by field into contacts
 * editor extras.
 */
package com.zq.android_framework.contacts;

import java.io.Serializable;

public class ContactsInfo implements Serializable {
    /**
     * Passed to the editor as the postal address.
     */
    private String address;
    /**
     * Passed as the company name.
     */
    private String companyname;
    private String email;
    /**
     * Passed as the job title.
     */
    private String job;
    /**
     * Passed as the contact's phone number.
     */
    private String mobile;
    private String name;
    /**
     * Passed as the notes field.
     */
    private String notes;
    private String qq;
    /**
     * Added as a Website data row, and only when non-empty.
     */
    private String url;
    private String weibo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }
}
