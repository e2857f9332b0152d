/*
 * Bundles two independent lists: freightlist of FreightInfo and prelist of PreCaptchaModel. Each
 * getter returns the stored list itself, and either list may be null while the other is set.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class GetShoppingInfoResult implements Serializable {
    private List<FreightInfo> freightlist;
    private List<PreCaptchaModel> prelist;

    public List<FreightInfo> getFreightlist() {
        return freightlist;
    }

    public void setFreightlist(List<FreightInfo> freightlist) {
        this.freightlist = freightlist;
    }

    public List<PreCaptchaModel> getPrelist() {
        return prelist;
    }

    public void setPrelist(List<PreCaptchaModel> prelist) {
        this.prelist = prelist;
    }
}
