/*
 * Holds an attrvalue string and a ret string with plain accessors. GoodsInfo also has a field
 * named attrvalue, but this class never copies between the two.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class GetShoppingInfobyProResult implements Serializable {
    private String attrvalue;
    private String ret;

    public String getAttrvalue() {
        return attrvalue;
    }

    public void setAttrvalue(String attrvalue) {
        this.attrvalue = attrvalue;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
