/*
 * Holds one address record of six String fields. Its getters and setters store and return values
 * unchanged. AddressListResult keeps a list of these, and AddressResult keeps a single one.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    private String addr;
    private String area;
    /**
     * No equals or hashCode is defined, so two instances with the same id still compare as
     * different objects in lists and sets.
     */
    private String id;
    private String name;
    private String phone;
    /**
     * zipcode is a String, so leading zeros are kept, and no format check is made.
     */
    private String zipcode;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
