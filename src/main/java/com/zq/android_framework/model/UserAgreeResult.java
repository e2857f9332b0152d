/*
 * Reads a reply's ret and msg; with no setters, only reflective JSON binding fills them.
 */
package com.zq.android_framework.model;

import java.io.Serializable;

public class UserAgreeResult implements Serializable {
    private String ret;
    private String msg;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
