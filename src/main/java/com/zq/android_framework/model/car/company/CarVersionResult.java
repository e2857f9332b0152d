/*
 * Carries one version string, null until set; nothing here compares or parses it.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class CarVersionResult implements Serializable {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
