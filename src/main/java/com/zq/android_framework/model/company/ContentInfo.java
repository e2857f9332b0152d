/*
 * Read-only holder of a single content string, null unless filled externally.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class ContentInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
