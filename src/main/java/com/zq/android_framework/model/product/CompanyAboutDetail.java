/*
 * Mutable record of one company's details: name, addr, tel, fax, email, qq, microblog, nethome and
 * note, nine strings with plain getters and setters. It is reached through
 * CompanyAboutInfo.getAbout. Setters store values unchecked, so any field may be null or empty,
 * and callers must check before display.
 */
package com.zq.android_framework.model.product;

import java.io.Serializable;

public class CompanyAboutDetail implements Serializable {
    private String addr;
    private String email;
    private String fax;
    private String microblog;
    private String name;
    private String nethome;
    private String note;
    /**
     * qq and tel are strings, so values with leading zeros or a plus sign survive unchanged.
     */
    private String qq;
    private String tel;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getMicroblog() {
        return microblog;
    }

    public void setMicroblog(String microblog) {
        this.microblog = microblog;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNethome() {
        return nethome;
    }

    public void setNethome(String nethome) {
        this.nethome = nethome;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
