/*
 * Getter-only holder of one img string; CompanyFirstPanelResult lists these.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyFirstPanel implements Serializable {
    private String img;

    public String getImg() {
        return img;
    }
}
