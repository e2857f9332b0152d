/*
 * Read-only pair of typeID and typeName strings, both null unless filled externally.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class ProductType implements Serializable {
    private String typeID;
    private String typeName;

    public String getTypeID() {
        return typeID;
    }

    public String getTypeName() {
        return typeName;
    }
}
