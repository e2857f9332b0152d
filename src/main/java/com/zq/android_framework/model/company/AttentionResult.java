/*
 * Getter-only response that lists AttentionUser entries with msg and ret strings; nothing here
 * checks ret or guarantees a non-null list.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

public class AttentionResult implements Serializable {
    private List<AttentionUser> list;
    private String msg;
    private String ret;

    public List<AttentionUser> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public String getRet() {
        return ret;
    }
}
