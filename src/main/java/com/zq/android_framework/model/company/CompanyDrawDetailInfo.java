/*
 * Getter-only draw data: a title, three date strings (datefrom, dateto, datenow), pcount, status,
 * whyout and a list of Awards. All of the dates, datenow included, arrive as strings, so any date
 * comparison or countdown is left to the caller after parsing.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;
import java.util.List;

/**
 * A company's draw as its owner sees it (ActiveDetail.info).
 */
public class CompanyDrawDetailInfo implements Serializable {
    private String title;
    private String datefrom;
    private String dateto;
    private String datenow;
    private String pcount;
    private String status;
    private String whyout;
    /**
     * May be null; entries keep the order in which they were received.
     */
    private List<Awards> awards;

    public String getTitle() {
        return title;
    }

    public String getDatefrom() {
        return datefrom;
    }

    public String getDateto() {
        return dateto;
    }

    public String getDatenow() {
        return datenow;
    }

    public String getPcount() {
        return pcount;
    }

    public String getStatus() {
        return status;
    }

    public String getWhyout() {
        return whyout;
    }

    public List<Awards> getAwards() {
        return awards;
    }
}
