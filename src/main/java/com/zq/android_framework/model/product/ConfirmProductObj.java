/*
 * Parcelable record of one product line to confirm. It has ten string fields, among them cartid,
 * companyid, itemid, detailid, count and price, each with a plain getter and setter.
 * ConfirmCompanyObj holds a list of these and marshals them through this class's writeToParcel and
 * CREATOR. All values stay strings, so count and price need parsing before any total is computed.
 */
package com.zq.android_framework.model.product;

import android.os.Parcel;
import android.os.Parcelable;

/** One product line of an order to confirm. */
public class ConfirmProductObj implements Parcelable {
    private String attrvalue;
    private String cartid;
    private String companyid;
    private String count;
    private String detailid;
    private String img;
    private String itemid;
    private String name;
    private String price;
    private String tradetype;

    public String getAttrvalue() {
        return attrvalue;
    }

    public void setAttrvalue(String attrvalue) {
        this.attrvalue = attrvalue;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDetailid() {
        return detailid;
    }

    public void setDetailid(String detailid) {
        this.detailid = detailid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public ConfirmProductObj() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: attrvalue, cartid,
     * companyid, count, detailid, img, itemid, name, price, tradetype. A Parcel carries no field
     * names. Adding a field means adding it at the same position in both methods; otherwise every
     * later value shifts into the wrong field.
     */
    protected ConfirmProductObj(Parcel in) {
        attrvalue = in.readString();
        cartid = in.readString();
        companyid = in.readString();
        count = in.readString();
        detailid = in.readString();
        img = in.readString();
        itemid = in.readString();
        name = in.readString();
        price = in.readString();
        tradetype = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString keeps null distinct from the empty string, so a null price comes back
        // as null after unmarshalling.
        dest.writeString(attrvalue);
        dest.writeString(cartid);
        dest.writeString(companyid);
        dest.writeString(count);
        dest.writeString(detailid);
        dest.writeString(img);
        dest.writeString(itemid);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(tradetype);
    }

    @Override
    public int describeContents() {
        // 0 since none of the fields is a file descriptor.
        return 0;
    }

    /**
     * ConfirmCompanyObj passes this public static CREATOR to createTypedArrayList to rebuild each
     * product. newArray only allocates an empty array of the requested size.
     */
    public static final Creator<ConfirmProductObj> CREATOR = new Creator<ConfirmProductObj>() {
        @Override
        public ConfirmProductObj createFromParcel(Parcel in) {
            return new ConfirmProductObj(in);
        }

        @Override
        public ConfirmProductObj[] newArray(int size) {
            return new ConfirmProductObj[size];
        }
    };
}
