/*
 * Getter-only user entry made of a mobile, a user id and a username, all strings; AttentionResult
 * lists these.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class AttentionUser implements Serializable {
    private String mobile;
    private String userid;
    private String username;

    public String getMobile() {
        return mobile;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
