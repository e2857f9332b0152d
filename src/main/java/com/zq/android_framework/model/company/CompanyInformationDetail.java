/*
 * Getter-only entry for one company information item: firm id, id, title, image and time, all
 * unparsed strings. CompanyInformationInfo lists these under infolist.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyInformationDetail implements Serializable {
    private String firmid;
    private String id;
    private String title;
    private String img;
    private String time;

    public String getFirmid() {
        return firmid;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getTime() {
        return time;
    }
}
