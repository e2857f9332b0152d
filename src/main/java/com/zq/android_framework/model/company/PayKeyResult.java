/*
 * Read-only pairing of one PayKey, held in info, with a ret status string.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class PayKeyResult implements Serializable {
    private PayKey info;
    private String ret;

    public PayKey getInfo() {
        return info;
    }

    public String getRet() {
        return ret;
    }
}
