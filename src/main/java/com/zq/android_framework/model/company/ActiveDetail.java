/*
 * Getter-only response holding a CompanyDrawDetailInfo plus msg and ret; with no setters, its
 * fields are set only through deserialization or reflection.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class ActiveDetail implements Serializable {
    private CompanyDrawDetailInfo info;
    private String msg;
    private String ret;

    public CompanyDrawDetailInfo getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public String getRet() {
        return ret;
    }
}
