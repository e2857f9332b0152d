/*
 * Parcelable root of the confirm-order tree: a list of ConfirmCompanyObj groups, each holding its
 * ConfirmProductObj lines. writeToParcel writes the list with writeTypedList, and the Parcel
 * constructor rebuilds it with ConfirmCompanyObj.CREATOR, which in turn rebuilds each product.
 */
package com.zq.android_framework.model.product;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** The order handed to the confirm screen as the Parcelable extra "storderobjkey2014". */
public class ConfirmOrderObj implements Parcelable {
    private List<ConfirmCompanyObj> companys;

    public List<ConfirmCompanyObj> getCompanys() {
        return companys;
    }

    public void setCompanys(List<ConfirmCompanyObj> companys) {
        this.companys = companys;
    }

    public ConfirmOrderObj() {
    }

    protected ConfirmOrderObj(Parcel in) {
        companys = in.createTypedArrayList(ConfirmCompanyObj.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the companys list is written. A null list round-trips as null, so readers should
        // check it before iterating.
        dest.writeTypedList(companys);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are carried.
        return 0;
    }

    public static final Creator<ConfirmOrderObj> CREATOR = new Creator<ConfirmOrderObj>() {
        @Override
        public ConfirmOrderObj createFromParcel(Parcel in) {
            return new ConfirmOrderObj(in);
        }

        @Override
        public ConfirmOrderObj[] newArray(int size) {
            return new ConfirmOrderObj[size];
        }
    };
}
