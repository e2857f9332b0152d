/*
 * Holds one line of a record: name, content, time and warn, all strings stored unchanged.
 * RecordDetailInfo keeps these in its list.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class RecordDetail implements Serializable {
    private String content;
    private String name;
    /**
     * time and warn are plain text; neither is parsed or checked here.
     */
    private String time;
    private String warn;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWarn() {
        return warn;
    }

    public void setWarn(String warn) {
        this.warn = warn;
    }
}
