/*
 * A comid/expid pair. OrderDataInfo keeps a list of these next to its product list, and neither
 * field is checked.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class OrderComInfo implements Serializable {
    private String comid;
    private String expid;

    public String getComid() {
        return comid;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    public String getExpid() {
        return expid;
    }

    public void setExpid(String expid) {
        this.expid = expid;
    }
}
