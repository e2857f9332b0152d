/*
 * Serializable holder of a ret String and a nested Info holding one name. Callers reach the name
 * through getInfo().getName(), and getInfo returns null until setInfo runs.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class PersonImg implements Serializable {
    private Info info;
    private String ret;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public static class Info implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
