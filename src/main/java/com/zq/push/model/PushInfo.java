/*
 * Serializable bean holding one push entry's integer type code behind a getter and setter.
 */
package com.zq.push.model;

import java.io.Serializable;

public class PushInfo implements Serializable {
    private int pushtype;

    public int getPushtype() {
        return pushtype;
    }

    public void setPushtype(int pushtype) {
        this.pushtype = pushtype;
    }
}
