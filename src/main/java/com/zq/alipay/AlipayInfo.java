/*
 * Plain holder for one payment order. AlipayUtils.pay reads partner, account, pay code, title,
 * body, money, notify URL and private key from it to build and sign the order string.
 */
package com.zq.alipay;

import android.content.Context;

/** One payment order for AlipayUtils.pay: order, amount, notify URL and the shop's Alipay keys. */
public class AlipayInfo {
    /**
     * Sent as seller_id in the order string.
     */
    private String account;
    private String body;
    private Context context;
    private String key;
    /**
     * Sent as total_fee with two decimals in US format, so 12.5 becomes "12.50".
     */
    private double money;
    /**
     * Sent as notify_url.
     */
    private String notifyUrl;
    /**
     * Sent as partner.
     */
    private String partner;
    /**
     * Sent as out_trade_no.
     */
    private String payCode;
    private String payid;
    /**
     * Base64 text of a PKCS#8 RSA private key; if it fails to decode or parse, pay stops and shows
     * a message instead of paying.
     */
    private String privatekey;
    private String publickey;
    /**
     * Sent as subject.
     */
    private String showTitle;
    private int userid;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }

    public String getPublickey() {
        return publickey;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
