package com.zq.android_framework.model.company;

import java.io.Serializable;

public class WinnerObj implements Serializable {
    private String info;
    private String ret;
    private String status;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
