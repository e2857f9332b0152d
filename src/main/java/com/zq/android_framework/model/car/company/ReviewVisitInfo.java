/*
 * Carries a single content string, null until set and stored unchanged.
 */
package com.zq.android_framework.model.car.company;

import java.io.Serializable;

public class ReviewVisitInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
