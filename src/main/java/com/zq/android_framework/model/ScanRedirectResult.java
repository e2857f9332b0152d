/*
 * Two-level holder: a ret string plus a ScanConfig that wraps the list of ScanLiconfigs. Reaching
 * the rules means calling getScconfig().getLiconfigs(), and either step may return null.
 */
package com.zq.android_framework.model;

import java.io.Serializable;
import java.util.List;

public class ScanRedirectResult implements Serializable {
    private String ret;
    private ScanConfig scconfig;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public ScanConfig getScconfig() {
        return scconfig;
    }

    public void setScconfig(ScanConfig scconfig) {
        this.scconfig = scconfig;
    }

    /** The scan redirect rules, under "liconfigs". */
    public static class ScanConfig implements Serializable {
        /**
         * Static nested, so a ScanConfig can exist without an enclosing result.
         */
        private List<ScanLiconfigs> liconfigs;

        public List<ScanLiconfigs> getLiconfigs() {
            return liconfigs;
        }

        public void setLiconfigs(List<ScanLiconfigs> liconfigs) {
            this.liconfigs = liconfigs;
        }
    }
}
