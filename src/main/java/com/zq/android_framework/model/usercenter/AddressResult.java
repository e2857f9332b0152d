/*
 * Wraps a single AddressInfo, which stays null until setAddress is called.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class AddressResult implements Serializable {
    private AddressInfo address;

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }
}
