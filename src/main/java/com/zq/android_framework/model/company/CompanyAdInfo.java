/*
 * Getter-only pair of strings, img and imgurl, kept exactly as received with no validation or URL
 * handling.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyAdInfo implements Serializable {
    private String img;
    private String imgurl;

    public String getImg() {
        return img;
    }

    public String getImgurl() {
        return imgurl;
    }
}
