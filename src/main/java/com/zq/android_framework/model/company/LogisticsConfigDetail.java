/*
 * Read-only record of one entry that holds a name, a nameSort string and a pinyin string. All
 * three are unset unless filled externally.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class LogisticsConfigDetail implements Serializable {
    private String name;
    private String nameSort;
    private String pinyin;

    public String getName() {
        return name;
    }

    public String getNameSort() {
        return nameSort;
    }

    public String getPinyin() {
        return pinyin;
    }
}
