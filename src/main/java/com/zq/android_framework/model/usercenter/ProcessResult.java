/*
 * Serializable wrapper around a list of ProcessItem, each pairing an exectype String with a data
 * String. getList returns the stored reference, which is null until set.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

public class ProcessResult implements Serializable {
    private List<ProcessItem> list;

    public List<ProcessItem> getList() {
        return list;
    }

    public void setList(List<ProcessItem> list) {
        this.list = list;
    }

    /**
     * data is a comma string: field 0 names the next screen, field 6 the order status.
     */
    public static class ProcessItem implements Serializable {
        private String exectype;
        /**
         * Stored unsplit, so whoever reads it must split on commas and check the count first,
         * because a string with fewer than seven fields has no field 6.
         */
        private String data;

        public String getExectype() {
            return exectype;
        }

        public void setExectype(String exectype) {
            this.exectype = exectype;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
