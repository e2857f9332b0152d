/*
 * Getter-only entry for one award: count, grade, id and name as strings. CompanyDrawDetailInfo
 * lists these, and the caller must parse count.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class Awards implements Serializable {
    private String count;
    private String grade;
    private String id;
    private String name;

    public String getCount() {
        return count;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
