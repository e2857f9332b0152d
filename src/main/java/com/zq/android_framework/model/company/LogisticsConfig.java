package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class LogisticsConfig implements Serializable {
    private List<LogisticsConfigDetail> list;
    private String msg;
    private String ret;

    public List<LogisticsConfigDetail> getList() {
        return list;
    }

    public void setList(List<LogisticsConfigDetail> list) {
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
