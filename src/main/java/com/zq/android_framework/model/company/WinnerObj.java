/*
 * Read-only wrapper holding one WinnerPrizeInfo in info plus separate ret and status strings. info
 * may be null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class WinnerObj implements Serializable {
    private WinnerPrizeInfo info;
    private String ret;
    private String status;

    public WinnerPrizeInfo getInfo() {
        return info;
    }

    public String getRet() {
        return ret;
    }

    public String getStatus() {
        return status;
    }
}
