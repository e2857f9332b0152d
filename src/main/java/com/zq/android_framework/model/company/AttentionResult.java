package com.zq.android_framework.model.company;

import java.io.Serializable;

public class AttentionResult implements Serializable {
    private String list;
    private String msg;
    private String ret;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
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
