/*
 * Serializable company entry made of firm id, logo and name strings plus a ProductTitle. Only
 * firmid and productTitle have setters, so a caller can change those two after the object exists
 * while logo and name stay as received.
 */
package com.zq.android_framework.model.company;

import java.io.Serializable;

public class CompanyDetail implements Serializable {
    private String firmid;
    private String logo;
    private String name;
    private ProductTitle productTitle;

    public String getFirmid() {
        return firmid;
    }

    public void setFirmid(String firmid) {
        this.firmid = firmid;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public ProductTitle getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(ProductTitle productTitle) {
        this.productTitle = productTitle;
    }
}
