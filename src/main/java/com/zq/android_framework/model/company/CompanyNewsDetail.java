/*
 * Getter-only news item made of content, firm id, time and title strings; CompanyNewsInfo wraps
 * one of these, and time is left unparsed.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyNewsDetail implements Serializable {
    private String content;
    private String firmid;
    private String time;
    private String title;

    public String getContent() {
        return content;
    }

    public String getFirmid() {
        return firmid;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
