/*
 * Carries the arguments for opening a URL: an Android Context, the url and two flags. The
 * four-argument constructor sets every field. The empty constructor leaves context and url null
 * and both flags false.
 */
package com.zq.android_framework.model;

import android.content.Context;

public class UrlParams {
    public UrlParams(Context context, String url,
                     boolean checkActivityDomain, boolean isOpenWebview) {
        this.context = context;
        this.url = url;
        this.checkActivityDomain = checkActivityDomain;
        this.isOpenWebview = isOpenWebview;
    }

    public UrlParams() {
    }

    public Context context;

    /**
     * 链接
     */
    public String url;

    /**
     * 检查活动域名
     */
    public boolean checkActivityDomain;

    /**
     * 是否打开内置浏览器
     */
    public boolean isOpenWebview;
}
