/*
 * Read-only user entry with userid, username and userimg strings. Each getter returns the stored
 * value directly, possibly null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class PreUsersResultItem implements Serializable {
    private String userid;
    private String userimg;
    private String username;

    public String getUserid() {
        return userid;
    }

    public String getUserimg() {
        return userimg;
    }

    public String getUsername() {
        return username;
    }
}
