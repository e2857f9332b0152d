/*
 * Serializable tree node: each entry has seven String fields plus a child list of the same type,
 * so entries nest to any depth. No field is checked or derived, and every id, including statusid
 * and operatecode, is kept as text.
 */
package com.zq.android_framework.model.usercenter;

import java.io.Serializable;
import java.util.List;

/**
 * An order status; child holds the actions the order offers in this status.
 */
public class Orderstatusinfo implements Serializable {
    private String id;
    private String name;
    private String stylecode;
    private String tooltip;
    private String statusid;
    private String jumpto;
    private String operatecode;
    /**
     * Null when no children were set, so code walking the tree must check before iterating.
     * getChild returns the stored list itself, so changes made through it alter this node.
     */
    private List<Orderstatusinfo> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStylecode() {
        return stylecode;
    }

    public void setStylecode(String stylecode) {
        this.stylecode = stylecode;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getJumpto() {
        return jumpto;
    }

    public void setJumpto(String jumpto) {
        this.jumpto = jumpto;
    }

    public String getOperatecode() {
        return operatecode;
    }

    public void setOperatecode(String operatecode) {
        this.operatecode = operatecode;
    }

    public List<Orderstatusinfo> getChild() {
        return child;
    }

    public void setChild(List<Orderstatusinfo> child) {
        this.child = child;
    }
}
