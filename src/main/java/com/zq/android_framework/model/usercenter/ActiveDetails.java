/*
 * Carries one remark string, which ActiveDetailsResult exposes through its info field.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class ActiveDetails implements Serializable {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
