/*
 * Serializable bean of three String fields with plain getters and setters and no checks; all stay
 * null until set, so callers should guard before using them.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class ThredObjInfo implements Serializable {
    private String headimg;
    private String name;
    private String openid;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
