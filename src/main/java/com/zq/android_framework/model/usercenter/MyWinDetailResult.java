/*
 * Carries fifteen String fields describing one record, with a getter and setter per field that
 * store and return values unchanged. It shares name, title, level, logistics, enlogistics and
 * logisticscode with MyWinInfo. It adds comid, id, starttime, endtime, sysdate, status, reason,
 * msg and ret. Neither class is converted into the other here.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class MyWinDetailResult implements Serializable {
    private String comid;
    /**
     * starttime, endtime and sysdate are raw Strings. Checking whether sysdate falls between the
     * other two requires parsing them first, and comparing the strings directly only works if all
     * three share one fixed-width format.
     */
    private String endtime;
    private String enlogistics;
    private String id;
    private String level;
    private String logistics;
    private String logisticscode;
    private String msg;
    private String name;
    private String reason;
    private String ret;
    private String starttime;
    /**
     * status is free text. Any meaning given to its values lives in callers, and unexpected values
     * are stored as they are.
     */
    private String status;
    private String sysdate;
    private String title;

    public String getComid() {
        return comid;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEnlogistics() {
        return enlogistics;
    }

    public void setEnlogistics(String enlogistics) {
        this.enlogistics = enlogistics;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getLogisticscode() {
        return logisticscode;
    }

    public void setLogisticscode(String logisticscode) {
        this.logisticscode = logisticscode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSysdate() {
        return sysdate;
    }

    public void setSysdate(String sysdate) {
        this.sysdate = sysdate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
