/*
 * Settings read by SuperWebView: rootUrl for rewriting relative links, and userAgent text appended
 * to the WebView's default agent.
 */
package com.zq.controls;

import java.io.Serializable;

public class SuperWebParam implements Serializable {
    private String rootUrl;
    private String userAgent;

    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
