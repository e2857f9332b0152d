/*
 * Mutable client-side request that bundles an Activity, a company id, a key id and a jump flag,
 * each with a getter and a setter. Because it holds an Activity reference, an instance kept beyond
 * that Activity's lifetime keeps the Activity reachable, so hold instances only briefly.
 */
package com.zq.android_framework.model.company;

import android.app.Activity;

/**
 * Client-side jump request; holds an Activity, so like UrlParams it is not Serializable.
 */
public class CompanyJumpParameter {
    private Activity activity;
    private String companyID;
    /**
     * Primitive flag that defaults to false until setJump(true) is called.
     */
    private boolean jump;
    private String keyID;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public boolean isJump() {
        return jump;
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }
}
