/*
 * Carries code, msg, orderid and ret as four independent strings with plain accessors. Nothing
 * here links them, so a caller must not assume orderid is set just because ret or msg is. Each
 * field reads null until it is assigned.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;

public class CreateOrderResult implements Serializable {
    private String code;
    private String msg;
    private String orderid;
    private String ret;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
