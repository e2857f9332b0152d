/*
 * Serializable step of a car service process log: a content text and its time, both strings, with
 * no ordering or parsing applied here.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class CarServiceProcessInfo implements Serializable {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
