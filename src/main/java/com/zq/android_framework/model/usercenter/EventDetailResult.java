/*
 * Wraps one EventDetail and a ret string. info stays null until setInfo is called, so readers
 * should check it before use.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class EventDetailResult implements Serializable {
    private EventDetail info;
    private String ret;

    public EventDetail getInfo() {
        return info;
    }

    public void setInfo(EventDetail info) {
        this.info = info;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
