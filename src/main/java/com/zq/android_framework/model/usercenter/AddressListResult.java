/*
 * Wraps a List of AddressInfo. The getter returns the stored list itself, which is null until
 * setAddrlist runs.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class AddressListResult implements Serializable {
    private List<AddressInfo> addrlist;

    public List<AddressInfo> getAddrlist() {
        return addrlist;
    }

    public void setAddrlist(List<AddressInfo> addrlist) {
        this.addrlist = addrlist;
    }
}
