/*
 * Holds a reply's ret and msg with a list of CompanyCarInfo rows; the list is null until set, and
 * the getter returns the same list object that was set, not a copy.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;
import java.util.List;

public class GetComCarResult implements Serializable {
    private List<CompanyCarInfo> list;
    private String msg;
    private String ret;

    public List<CompanyCarInfo> getList() {
        return list;
    }

    public void setList(List<CompanyCarInfo> list) {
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
