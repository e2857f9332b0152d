/*
 * Holds a reply's ret and msg with one RecordDetailInfo in info; because that class and its
 * RecordDetail lines are Serializable, the whole reply can be serialized.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class RecordDetailResult implements Serializable {
    private RecordDetailInfo info;
    private String msg;
    private String ret;

    public RecordDetailInfo getInfo() {
        return info;
    }

    public void setInfo(RecordDetailInfo info) {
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
