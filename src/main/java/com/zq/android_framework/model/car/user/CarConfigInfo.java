/*
 * Pairs a version string with a json string; the json text is held as is and is not parsed here.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class CarConfigInfo implements Serializable {
    private String json;
    private String version;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
