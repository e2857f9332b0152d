/*
 * Read-only wrapper of a list of MenuInfo entries and a msg string. Both may be null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class MenuResult implements Serializable {
    private List<MenuInfo> list;
    private String msg;

    public List<MenuInfo> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }
}
