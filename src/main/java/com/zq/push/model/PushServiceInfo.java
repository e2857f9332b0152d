package com.zq.push.model;

import java.io.Serializable;

/** Push server config: the address the client polls and the client name (API key) its messages carry. */
public class PushServiceInfo implements Serializable {
    private String clientName;
    private String url;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
