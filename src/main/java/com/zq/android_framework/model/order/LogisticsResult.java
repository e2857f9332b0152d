/*
 * Mutable holder of express, numbers, ret and text strings, each with a plain getter and setter.
 * Values are stored and returned unchanged.
 */
package com.zq.android_framework.model.order;

import java.io.Serializable;

public class LogisticsResult implements Serializable {
    private String express;
    /**
     * numbers is a string, so leading zeros and long values are kept exactly as given rather than
     * lost to numeric conversion.
     */
    private String numbers;
    private String ret;
    private String text;

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
