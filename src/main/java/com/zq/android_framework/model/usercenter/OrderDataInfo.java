/*
 * Gathers the parts of one order: userid, useraddid, remark and carids as strings, plus comlist of
 * OrderComInfo and prolist of OrderProInfo. Nothing here checks that the lists are non-null or
 * non-empty, and the setters store whatever they receive. Each list getter returns the stored list
 * itself, so items added through it become part of this object.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class OrderDataInfo implements Serializable {
    /**
     * carids is a single String. Whatever it holds is never split or checked here.
     */
    private String carids;
    private List<OrderComInfo> comlist;
    private List<OrderProInfo> prolist;
    private String remark;
    private String useraddid;
    private String userid;

    public String getCarids() {
        return carids;
    }

    public void setCarids(String carids) {
        this.carids = carids;
    }

    public List<OrderComInfo> getComlist() {
        return comlist;
    }

    public void setComlist(List<OrderComInfo> comlist) {
        this.comlist = comlist;
    }

    public List<OrderProInfo> getProlist() {
        return prolist;
    }

    public void setProlist(List<OrderProInfo> prolist) {
        this.prolist = prolist;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUseraddid() {
        return useraddid;
    }

    public void setUseraddid(String useraddid) {
        this.useraddid = useraddid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
