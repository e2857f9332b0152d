/*
 * Parcelable group of product lines under one companyID and companyName. It sits inside
 * ConfirmOrderObj and holds ConfirmProductObj entries. writeToParcel writes the two strings and
 * then the typed product list, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package com.zq.android_framework.model.product;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** One shop of an order to confirm, with its products. */
public class ConfirmCompanyObj implements Parcelable {
    private String companyID;
    private String companyName;
    private List<ConfirmProductObj> products;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public List<ConfirmProductObj> getProducts() {
        return products;
    }

    public void setProducts(List<ConfirmProductObj> products) {
        this.products = products;
    }

    public ConfirmCompanyObj() {
    }

    /**
     * Reads must mirror writeToParcel exactly, because swapping companyID and companyName here
     * would silently exchange them. For two products, the parcel holds the two strings, then a
     * count of 2, then each product's own fields.
     */
    protected ConfirmCompanyObj(Parcel in) {
        companyID = in.readString();
        companyName = in.readString();
        // createTypedArrayList rebuilds each product through ConfirmProductObj.CREATOR. A null
        // list written earlier reads back as null, not as an empty list.
        products = in.createTypedArrayList(ConfirmProductObj.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companyID);
        dest.writeString(companyName);
        dest.writeTypedList(products);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are carried.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to unmarshal the class, including when it
     * is read as an element of ConfirmOrderObj's list.
     */
    public static final Creator<ConfirmCompanyObj> CREATOR = new Creator<ConfirmCompanyObj>() {
        @Override
        public ConfirmCompanyObj createFromParcel(Parcel in) {
            return new ConfirmCompanyObj(in);
        }

        @Override
        public ConfirmCompanyObj[] newArray(int size) {
            return new ConfirmCompanyObj[size];
        }
    };
}
