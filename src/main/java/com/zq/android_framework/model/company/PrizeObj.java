package com.zq.android_framework.model.company;

import java.io.Serializable;

public class PrizeObj implements Serializable {
    private String info;
    private String msg;
    private String ret;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
