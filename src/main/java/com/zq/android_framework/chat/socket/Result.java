/*
 * Carries one socket message in both directions. Gson maps each JSON line onto these four fields
 * by name, and Serializable lets the object travel in the broadcast intent.
 */
package com.zq.android_framework.chat.socket;

import java.io.Serializable;

public class Result implements Serializable {
    private String id;
    private String receiveid;
    private String result;
    /**
     * Set to "login" for the line the service writes first, with id holding the user id.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(String receiveid) {
        this.receiveid = receiveid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
