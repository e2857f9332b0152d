/*
 * Carries the user agreement's ID, version, content and creation time as strings, with Gson
 * mapping each field from a capitalized JSON key through SerializedName.
 */
package com.zq.android_framework.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** The user agreement; kept in the "useragree2014" preference as {ID, Version, Content, CreateTime}. */
public class UserAgreeInfo implements Serializable {
    @SerializedName("Content")
    private String content;
    /**
     * Kept as text; nothing here parses the time.
     */
    @SerializedName("CreateTime")
    private String createTime;
    /**
     * Gson binds the field itself, so the key is ID no matter how the getID and setID accessors
     * are named.
     */
    @SerializedName("ID")
    private String id;
    @SerializedName("Version")
    private String version;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
