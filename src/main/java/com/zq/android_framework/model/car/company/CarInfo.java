/*
 * Holds a company car's id and owner name as strings; this class shares its simple name with
 * car.user.CarInfo, so code using both must qualify one.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class CarInfo implements Serializable {
    private String id;
    private String ownername;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }
}
