package com.zq.push.model;

import java.io.Serializable;

public class PushServiceInfo implements Serializable {
    private String clientName;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
}
