package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class WinnersByItem implements Serializable {
    private List<WinnerInfo> list;
    private String ret;

    public List<WinnerInfo> getList() {
        return list;
    }

    public void setList(List<WinnerInfo> list) {
        this.list = list;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
