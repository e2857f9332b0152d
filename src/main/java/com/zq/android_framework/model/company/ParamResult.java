package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class ParamResult implements Serializable {
    private List<ParamInfo> list;
    private String ret;

    public List<ParamInfo> getList() {
        return list;
    }

    public void setList(List<ParamInfo> list) {
        this.list = list;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
