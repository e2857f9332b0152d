package com.zq.android_framework.model.order;

import java.io.Serializable;

public class AReviewInfo implements Serializable {
    private String revContent;
    private float revLevel;

    public String getRevContent() {
        return revContent;
    }

    public void setRevContent(String revContent) {
        this.revContent = revContent;
    }

    public float getRevLevel() {
        return revLevel;
    }

    public void setRevLevel(float revLevel) {
        this.revLevel = revLevel;
    }
}
