package com.zq.android_framework.model.order;

import java.io.Serializable;

/** One product review; a list of these is sent as JSON (fastjson) [{orderDetailID, revLevel, revContent}]. */
public class AReviewInfo implements Serializable {
    private int orderDetailID;
    private float revLevel;
    private String revContent;

    public int getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderDetailID(int orderDetailID) {
        this.orderDetailID = orderDetailID;
    }

    public float getRevLevel() {
        return revLevel;
    }

    public void setRevLevel(float revLevel) {
        this.revLevel = revLevel;
    }

    public String getRevContent() {
        return revContent;
    }

    public void setRevContent(String revContent) {
        this.revContent = revContent;
    }
}
