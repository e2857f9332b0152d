/*
 * Carries the settings for one NetImageView load. All values start at 0 or null and are only read
 * back through the getters.
 */
package com.zq.controls;

import java.io.Serializable;

/** What a NetImageView loads: URL (relative to rootUrl), placeholder resources, size cap, border. */
public class NetImageParam implements Serializable {
    private int borderColor;
    private int borderWidth;
    /**
     * Drawable resource shown when the full URL is empty or the load fails.
     */
    private int defaultImg;
    /**
     * Drawable resource shown while the picture is loading.
     */
    private int defaultLoadBG;
    /**
     * Either an absolute URL or a path that NetImageView.GetFullUrl joins to rootUrl.
     */
    private String imgUrl;
    /**
     * The size cap takes effect only when both maxHeight and maxWidth are above 0; otherwise the
     * view's own size is used.
     */
    private int maxHeight;
    private int maxWidth;
    private String rootUrl;

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }

    public int getDefaultLoadBG() {
        return defaultLoadBG;
    }

    public void setDefaultLoadBG(int defaultLoadBG) {
        this.defaultLoadBG = defaultLoadBG;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }
}
