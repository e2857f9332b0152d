/*
 * Read-only pair of type and value strings, both null unless filled from outside.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class ParamInfo implements Serializable {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
