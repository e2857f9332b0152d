/*
 * Holds one row of a company's car list: id, car code, model, image, service flag and user name,
 * all as strings stored unchanged.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class CompanyCarInfo implements Serializable {
    private String carcode;
    private String carmodel;
    private String id;
    /**
     * img is kept as given; nothing here builds or checks a path from it.
     */
    private String img;
    /**
     * isservice is text rather than a boolean, so callers must compare its string value, and it is
     * null when absent.
     */
    private String isservice;
    private String username;

    public String getCarcode() {
        return carcode;
    }

    public void setCarcode(String carcode) {
        this.carcode = carcode;
    }

    public String getCarmodel() {
        return carmodel;
    }

    public void setCarmodel(String carmodel) {
        this.carmodel = carmodel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsservice() {
        return isservice;
    }

    public void setIsservice(String isservice) {
        this.isservice = isservice;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
