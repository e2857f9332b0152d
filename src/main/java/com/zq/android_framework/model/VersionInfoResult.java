/*
 * Wraps the list of VersionInfo entries from com.zq.common.update; the getter returns the same
 * list that was set, or null if none was.
 */
package com.zq.android_framework.model;

import com.zq.common.update.VersionInfo;
import java.io.Serializable;
import java.util.List;

public class VersionInfoResult implements Serializable {
    private List<VersionInfo> versioninfolist;

    public List<VersionInfo> getVersioninfolist() {
        return versioninfolist;
    }

    public void setVersioninfolist(List<VersionInfo> versioninfolist) {
        this.versioninfolist = versioninfolist;
    }
}
