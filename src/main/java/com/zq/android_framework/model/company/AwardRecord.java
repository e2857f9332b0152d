/*
 * Serializable holder of a single aid string; unlike most company model classes, it is mutable
 * through setAid.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class AwardRecord implements Serializable {
    private String aid;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
