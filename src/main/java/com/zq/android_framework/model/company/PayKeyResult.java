package com.zq.android_framework.model.company;

import java.io.Serializable;

public class PayKeyResult implements Serializable {
    private PayKey info;
    private String ret;

    public PayKey getInfo() {
        return info;
    }

    public void setInfo(PayKey info) {
        this.info = info;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
