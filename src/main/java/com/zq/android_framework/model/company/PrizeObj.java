/*
 * Read-only response wrapper holding one PrizeInfo in info plus msg and ret strings. info may be
 * null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class PrizeObj implements Serializable {
    private PrizeInfo info;
    private String msg;
    private String ret;

    public PrizeInfo getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public String getRet() {
        return ret;
    }
}
