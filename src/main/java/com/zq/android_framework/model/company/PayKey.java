/*
 * Read-only holder of five strings: account, key, partner, privatekey and publickey. There are no
 * setters, so the values must be filled from outside, for example by deserialization. Unset values
 * read as null.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class PayKey implements Serializable {
    private String account;
    private String key;
    private String partner;
    private String privatekey;
    private String publickey;

    public String getAccount() {
        return account;
    }

    public String getKey() {
        return key;
    }

    public String getPartner() {
        return partner;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    public String getPublickey() {
        return publickey;
    }
}
