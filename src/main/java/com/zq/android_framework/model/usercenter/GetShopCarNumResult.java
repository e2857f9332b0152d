/*
 * Carries one num string. Callers that need a number must parse it and handle null.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class GetShopCarNumResult implements Serializable {
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
